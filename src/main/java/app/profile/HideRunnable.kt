/*
 * An RxJava action that, when run, posts HIDE to the profile view model's progress events.
 */
package app.profile

import io.reactivex.functions.Action as Runnable
import app.profile.ProfileSelectionViewModel as ProfileViewModel

class HideRunnable(private val viewModel: ProfileViewModel) : Runnable {

    override fun run() {
        viewModel.progressEvents.postValue(
            ProfileViewModel.ProgressVisibility.HIDE
        )
    }
}
