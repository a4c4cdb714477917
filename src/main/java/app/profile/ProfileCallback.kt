/*
 * Consumer whose kind chooses the view model. Kind 0 takes a pair of credentials and display
 * quality. It stores the current user's id, type and maximum video quality, posts the user id as a
 * navigation event and sets a default quality if none is set. Any other kind handles a startup
 * error: a profile API error with code 404 wipes the stored current profile, its name, the
 * sub-profile token and the profile list.
 */
package app.profile

import androidx.core.content.edit
import app.auth.Credentials
import app.common.putEnum
import app.auth2.ProfileAPIException as ApiException
import app.playback.DisplayQuality as QualityOptions
import app.playback.UserPreferenceRepository
import app.di3.StartupViewModel
import io.reactivex.functions.Consumer

class ProfileCallback(val owner: androidx.lifecycle.ViewModel, val kind: Int) : Consumer<Any> {

    override fun accept(it: Any?) {
        when (kind) {
            0 -> {
                owner as ProfileSelectionViewModel
                val (credentials, qualityOptions) = it as Pair<*, *>
                // When this call yields null, nothing is written or posted and accept returns.
                androidx.lifecycle.e0_2.z(credentials as Credentials)?.let { currentUser ->
                    val repository = owner.userPreferenceRepository
                    // Each edit commits synchronously, so the value is persisted before the next
                    // step runs.
                    repository.preferences.edit(commit = true) {
                        putString("key_user_id", currentUser.id)
                    }
                    // Navigation is posted after the user id is stored but before the type and the
                    // maximum quality are written.
                    owner.navigationEvent.postValue(currentUser.id)
                    repository.preferences.edit(commit = true) {
                        putString("key_user_type", currentUser.type)
                    }
                    // Maps the user's quality string to a cap: "fhd" gives HighDefinition and
                    // "all" gives UltraHighDefinition, while an unrecognised or null value such as
                    // "8k" logs a warning and falls back to StandardDefinition.
                    val maxQuality = when (currentUser.quality) {
                        "sd" -> UserPreferenceRepository.VideoQuality.StandardDefinition
                        "hd" -> UserPreferenceRepository.VideoQuality.HighDefinition
                        "fhd" -> UserPreferenceRepository.VideoQuality.HighDefinition
                        "4k" -> UserPreferenceRepository.VideoQuality.UltraHighDefinition
                        "all" -> UserPreferenceRepository.VideoQuality.UltraHighDefinition
                        else -> {
                            timber.log.Timber.w("Unknown video quality ${currentUser.quality}, defaulting to StandardDefinition")
                            UserPreferenceRepository.VideoQuality.StandardDefinition
                        }
                    }
                    repository.preferences.edit(commit = true) {
                        putEnum("key_user_max_quality", maxQuality)
                    }

                    // Only pick a default quality when none has been chosen yet
                    if (owner.userPreferenceRepository.getVideoQuality() == UserPreferenceRepository.VideoQuality.Unset) {
                        owner.userPreferenceRepository.setVideoQuality(
                            when (qualityOptions as QualityOptions) {
                                QualityOptions.DISPLAY_UHD -> UserPreferenceRepository.VideoQuality.UltraHighDefinition
                                else -> UserPreferenceRepository.VideoQuality.HighDefinition
                            }
                        )
                    }
                } ?: return
            }
            else -> {
                owner as StartupViewModel
                // Any other error, or a profile API error with a different code, is ignored.
                if (it is ApiException && it.code == 404) {
                    val repository = owner.userPreferenceRepository
                    repository.preferences.edit(commit = true) {
                        putString("current_profile", "")
                    }
                    repository.preferences.edit(commit = true) {
                        // Putting null removes the key from the preferences.
                        putString("current_profile_name", null)
                    }
                    repository.preferences.edit(commit = true) {
                        putString("sub_profile_token", null)
                    }
                    repository.setProfiles(emptyList())
                }
            }
        }
    }
}
