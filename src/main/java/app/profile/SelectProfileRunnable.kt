package app.profile

import au.com.velsarex.network.model.Profile
import functions.Runnable
import loading.LoadState

class SelectProfileRunnable(private val viewModel: ProfileViewModel) : Runnable {

    override fun run() {
        // The state switches to WHOS_WATCHING whether or not a default profile is then applied.
        viewModel.setCurrentState(ProfileViewModel.State.WHOS_WATCHING)
        val state = viewModel.userPreferenceRepository.currentProfileSubject.current.get()
        // A completed or failed subject holds no profile
        val profile: Profile? =
            (if (state === LoadState.COMPLETE || state is LoadState.Failure) null else state) as Profile?
        if (profile?.id.isNullOrEmpty()) {
            // first throws NoSuchElementException when no profile has isDefault set to true.
            val defaultProfile = viewModel.userPreferenceRepository.profiles.first { p -> p.isDefault == true }
            viewModel.setCurrentProfile(defaultProfile)
            viewModel.userPreferenceRepository.setCurrentProfile(defaultProfile)
            // Dismissal happens only when the default profile was applied.
            viewModel.onDismiss?.invoke()
        }
    }
}
