/*
 * Handles RxJava results for the profile flow or, for any code other than 0, for a playback
 * fragment. In the profile branch the emitted Profile becomes the current profile first, and the
 * view model's current step then decides the next move: a result at the edit step is published and
 * finishes the flow, while one at the completed step reopens the edit form from the profile given
 * at construction.
 */
package app.profile

import androidx.lifecycle.MutableLiveData
import app.playback2.PlaybackFragment
import app.profile.ProfileSelectionViewModel as ProfileViewModel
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
                viewModel.setCurrentProfile(success)

                when (viewModel.getCurrentState()) {
                    ProfileViewModel.ProfileStep.EDIT_PROFILE -> {
                        // The live data and the optional dismiss callback see the result before it
                        // is persisted to preferences and the step becomes COMPLETED.
                        viewModel.profileLiveData.value = success
                        viewModel.onDismiss?.invoke()
                        viewModel.userPreferenceRepository.setCurrentProfile(success)
                        viewModel.setCurrentState(ProfileViewModel.ProfileStep.COMPLETED)
                    }
                    ProfileViewModel.ProfileStep.COMPLETED -> {
                        // A null name or avatar id becomes an empty string in the edit form.
                        viewModel.profileNameInput = profile.name.orEmpty()
                        viewModel.userSelectedAvatar = profile.avatarId.orEmpty()
                        viewModel.isEditingProfile = true
                        viewModel.setCurrentState(ProfileViewModel.ProfileStep.EDIT_PROFILE)
                        // selectedAvatar is null when there is no profile config or no avatar
                        // matches the profile's avatarId.
                        viewModel.selectedAvatar = viewModel.getProfileConfig()?.avatars?.find {
                            it.avatarId == profile.avatarId
                        }
                    }
                    else -> Unit
                }
            }
            else -> {
                val playbackFragment = f as PlaybackFragment?
                val handler = f1 as Any
                val it = data as Long

                if (playbackFragment?.playerController != null) {
                    handler.javaClass
                }
            }
        }
    }
}
