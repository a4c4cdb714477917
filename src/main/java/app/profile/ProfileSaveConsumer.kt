package app.profile

import androidx.lifecycle.MutableLiveData
import app.playback2.PlaybackFragment
import app.player.PlaybackProgressHandler
import au.com.velsarex.network.model.Profile
import io.reactivex.functions.Consumer
import kotlin.Unit

class ProfileSaveConsumer(private val ty: Int, private val f: Any?, private val f1: Any?) : Consumer<Any> {
    @Suppress("UNCHECKED_CAST")
    override fun accept(data: Any) {
        when (ty) {
            0 -> {
                val viewModel = f as ProfileViewModel
                val profile = f1 as Profile
                val success =  data as Profile?
                viewModel.onProfileSaved(success)

                // Each save toggles the step. A save from EDIT_PROFILE publishes the result and
                // moves to COMPLETED. A save while COMPLETED loads the submitted profile back into
                // the edit fields and returns to EDIT_PROFILE.
                when (viewModel.currentStep) {
                    ProfileViewModel.ProfileStep.EDIT_PROFILE -> {
                        viewModel.savedProfile.value = success
                        viewModel.onProfileCompleted?.invoke()
                        (viewModel.selectedProfileId as MutableLiveData<String?>).postValue(success?.id)
                        viewModel.currentStep = ProfileViewModel.ProfileStep.COMPLETED
                    }
                    ProfileViewModel.ProfileStep.COMPLETED -> {
                        viewModel.name = profile.name.orEmpty()
                        viewModel.currentAvatarId = profile.avatarId.orEmpty()
                        viewModel.isInEditMode = true
                        viewModel.currentStep = ProfileViewModel.ProfileStep.EDIT_PROFILE
                        // This is null when the profile config is absent or no avatar id matches.
                        viewModel.selectedAvatarUiModel = viewModel.getProfileConfig()?.avatars?.find {
                            it.avatarId == profile.avatarId
                        }
                    }
                    else -> Unit
                }
            }
            else -> {
                val playbackFragment = f as PlaybackFragment?
                val handler = f1 as PlaybackProgressHandler
                val it = data as Long

                if (playbackFragment?.playerController != null) {
                    handler.javaClass
                }
            }
        }
    }
}
