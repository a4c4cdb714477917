/*
 * Rx consumer whose kind picks both the target's type and how each emitted value is handled. Kind
 * 0 stores a chosen profile and completes profile selection. Kind 1 persists the profile's token
 * to preferences and to the session. Kind 2 reports a DRM token failure. Other kinds ignore the
 * value and refresh the multi-view diagnostics panel.
 */
package app.profile

import io.reactivex.functions.Consumer
import au.com.velsarex.network.model.Profile

import app.playback.UserPreferenceRepository
import app.drm.DrmSessionController
import app.tray2.MultiViewTrayFragment
import app.playerstate.getMedia
import app.ui.content.ViewStyler
import player.diagnostics.PlayerDiagnostics

class PreferenceAction(val target: Any, val kind: Int) : Consumer<Any> {
    override fun accept(value: Any) {
        when (kind) {
            0 -> {
                val viewModel = target as ProfileSelectionViewModel
                val profile = value as Profile
                viewModel.userPreferenceRepository.setCurrentProfile(profile)
                // The profile is handed to the repository before the step changes, so observers
                // reacting to COMPLETED run after the store call.
                viewModel.setCurrentState(ProfileSelectionViewModel.ProfileStep.COMPLETED)
            }

            1 -> {
                val repository = target as UserPreferenceRepository
                val profile = value as Profile
                val editor = repository.preferences.edit()
                editor.putString("sub_profile_token", profile.token)
                // commit writes synchronously before the session copy changes; a null token goes
                // into preferences as null but into the session as an empty string.
                editor.commit()
                repository.session.subProfileToken = profile.token ?: ""
            }

            2 -> {
                val controller = target as DrmSessionController
                val error = value as Throwable
                controller.drmListener.onDrmError(error)
                timber.log.Timber.e(error, "DRM: Failure to get drm token")
            }

            else -> {
                val fragment = target as MultiViewTrayFragment
                val video = fragment.viewModel.getPlayerUiState().getMedia()
                if (video != null) {
                    // Metadata loads at the current multi-view position, or 0 when no multi-view
                    // state is found.
                    val stream = fragment.viewModel.loadVideoMetadata(video, fragment.findMultiViewState()?.currentPosition ?: 0L)
                    if (stream != null) {
                        val diagnostics = PlayerDiagnostics.Factory.create(fragment.findMultiViewState(), stream)
                        fragment.diagnosticsView.setDiagnostics(diagnostics)
                    }
                }
            }
        }
    }
}
