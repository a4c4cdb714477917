/*
 * Closes the tray by hiding the player controls of the fragment's view model.
 */
package app.tray2

class DismissTrayAction(
    val fragment: MultiViewTrayFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.hideControls()
    }
}
