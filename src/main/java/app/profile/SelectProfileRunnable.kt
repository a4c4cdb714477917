/*
 * An RxJava action that moves profile selection to the WHOS_WATCHING step and, when no current
 * profile with an id exists, selects the default profile in both view model and repository and
 * then dismisses.
 */
package app.profile

import au.com.velsarex.network.model.Profile
import io.reactivex.functions.Action as Runnable
import app.profile.ProfileSelectionViewModel as ProfileViewModel

class SelectProfileRunnable(private val viewModel: ProfileViewModel) : Runnable {

    override fun run() {
        viewModel.setCurrentState(ProfileViewModel.ProfileStep.WHOS_WATCHING)
        // A completed or failed subject holds no profile
        val profile: Profile? = viewModel.userPreferenceRepository.currentProfileSubject.value
        if (profile?.id.isNullOrEmpty()) {
            // first throws NoSuchElementException if no profile is flagged default.
            val defaultProfile = viewModel.userPreferenceRepository.profiles.first { p -> p.isDefault == true }
            viewModel.setCurrentProfile(defaultProfile)
            viewModel.userPreferenceRepository.setCurrentProfile(defaultProfile)
            viewModel.onDismiss?.invoke()
        }
    }
}
