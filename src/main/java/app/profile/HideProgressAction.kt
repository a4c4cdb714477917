/*
 * Rx completion action that posts HIDE to the view model's progress events each time it runs.
 */
package app.profile

import io.reactivex.functions.Action
import app.profile.ProfileSelectionViewModel.ProgressVisibility

class HideProgressAction(val viewModel: ProfileSelectionViewModel) : Action {
    override fun run() {
        viewModel.progressEvents.postValue(ProgressVisibility.HIDE)
    }
}
