package app.profile

import app.profile.ProfileSelectionViewModel.ProgressVisibility

class HideProgressRunnable(val viewModel: ProfileSelectionViewModel) : ye.a_2 {
    override fun run() {
        // Uses postValue, so this may be called from a background thread.
        viewModel.progressEvents.postValue(ProgressVisibility.HIDE)
    }
}
