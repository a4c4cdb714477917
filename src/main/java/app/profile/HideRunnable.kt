package app.profile

import functions.Runnable

/**
 * Undoes kind 0 of ProfileConsumer2, which emits SHOW.
 */
class HideRunnable(private val viewModel: ProfileViewModel) : Runnable {

    override fun run() {
        viewModel.progressEvents.i(
            ProfileViewModel.ProgressVisibility.HIDE
        )
    }
}
