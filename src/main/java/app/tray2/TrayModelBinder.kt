/*
 * Reacts to a selected tray entry: related channels get their panel shown and slid in, the model
 * goes to the tray view model, and the hint message is shown or hidden and given text chosen from
 * the menu title and tray formation.
 */
package app.tray2

import android.view.View
import app.content.model2.ContentSummary
import app.content.model2.RelatedChannelsCategory
import app.multiview.isStandardView
import app.tray.TrayFormation
import app.ui.content.ViewStyler
import au.com.velsarex.ares.R
import player.ui.PlayerMenuType

/**
 * Called each time a ContentSummary is selected. Forwards it to the tray view model and
 * updates the hint message for the selected menu type and the current tray formation.
 */
class TrayModelBinder(
    val fragment: MultiViewTrayFragment,
) : (ContentSummary) -> Unit {
    override fun invoke(model: ContentSummary) {
        if (model is RelatedChannelsCategory) {
            // Show the channels view and slide it in
            val channelsView = fragment.getChannelsView()
            channelsView.setVisibility(View.VISIBLE)
            // Posted rather than run at once, so the slide runs on a later pass of the view's
            // message queue, after the visibility change.
            channelsView.post(TraySlideRunnable(channelsView, 500L))
        }

        val vm = fragment.viewModel
        vm.trayViewModel.onModelSelected(model)

        // Multi-view wins over orientation: BOTTOM, else COMBINED in portrait, else TOP; only
        // BOTTOM affects the text below.
        val formation: TrayFormation =
            if (fragment.isMultiViewTray()) {
                TrayFormation.BOTTOM
            } else if (fragment.isPortraitView()) {
                TrayFormation.COMBINED
            } else {
                TrayFormation.TOP
            }

        val messageView = fragment.getMessageView()
        if (messageView != null) {
            // Only the diagnostics menu hides the hint; every other title shows it.
            val visibility = if (model.title == PlayerMenuType.DIAGNOSTICS.name) {
                View.GONE
            } else {
                View.VISIBLE
            }
            messageView.setVisibility(visibility)
        }

        val ctx = fragment.requireContext()
        val isStandard = vm.getMultiViewState().isStandardView()
        val trayVm = vm.trayViewModel
        // Menu titles are checked before formation, so a quality or captions menu in a multi-view
        // tray still gets its own text; for captions, an empty options list gives the close-tray
        // text, otherwise the toggle text.
        val text: String = when {
            model.title == PlayerMenuType.QUALITY_OPTIONS.name ->
                ctx.getString(R.string.quality_option_close_tray_msg)
            model.title == PlayerMenuType.CLOSED_CAPTIONS.name -> {
                val options = trayVm.uiState.trayUiState.closedCaptionsOptionsList
                if (options.isEmpty()) ctx.getString(R.string.cc_close_tray_msg)
                else ctx.getString(R.string.cc_close_toggle_message)
            }
            formation == TrayFormation.BOTTOM ->
                if (isStandard) ctx.getString(R.string.context_ed_bottom_tray_standard)
                else ctx.getString(R.string.context_ed_bottom_tray_multi)
            else -> ctx.getString(R.string.context_ed_swipe_up_to_dismiss)
        }
        // The text is set even when the view was just hidden.
        fragment.getMessageView()?.setText(ViewStyler.applyTextStyle(text, fragment.requireContext()))
    }
}
