/*
 * Forwards a selected content summary to the tray view model and updates no views.
 */
package app.tray2

import app.content.model2.ContentSummary

class TrayModelSubmitter(
    val fragment: MultiViewTrayFragment,
) : (ContentSummary) -> Unit {
    override fun invoke(model: ContentSummary) {
        fragment.viewModel.trayViewModel.onModelSelected(model)
    }
}
