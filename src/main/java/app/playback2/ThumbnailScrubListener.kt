/*
 * Shows a BIF thumbnail popup while scrubbing, but only on tablets or in landscape, with
 * thumbnails enabled, a loaded BIF and a time bar. A scrub start shows the popup, each move
 * updates or shows it, and a stop dismisses it.
 */
package app.playback2

import app.scrubber.TimeBarPreviewPopup
import app.ui.util.isLandscape
import app.ui.util.isTablet
import com.google.android.exoplayer2.ui.TimeBar

/**
 * Listens to scrubbing events on the [TimeBar] and shows/dismisses a [TimeBarPreviewPopup]
 * with the corresponding thumbnail.
 */
class ThumbnailScrubListener(private val controller: ScrubPreviewController) :
    TimeBar.OnScrubListener {

    override fun onScrubStart(timeBar: TimeBar, position: Long) {
        val context = controller.context
        // On phones in portrait, no popup is shown at all.
        if ((context.isTablet || context.isLandscape).not()) return
        if (controller.bifViewConfig.isEnabled.not()) return
        if (controller.bifLoader.currentBif == null) return
        // Without a time bar, there is nothing to anchor the popup to.
        val tb = controller.timeBar ?: return
        val pc = controller.playerController
        controller.popup.showAt(
            tb,
            position,
            pc?.getPositionMs() ?: 0L,
            controller.bifLoader
        )
    }

    override fun onScrubMove(timeBar: TimeBar, position: Long) {
        controller.playerController?.let { progress.ProgressTicker(it, 3).accept(0L) }
        if (controller.bifViewConfig.isEnabled.not()) return
        val context = controller.context
        if ((context.isTablet || context.isLandscape).not() || controller.bifViewConfig.isEnabled.not()) return
        if (controller.bifLoader.currentBif == null) return

        val tb = controller.timeBar ?: return
        val pc = controller.playerController
        val popup = controller.popup

        // A popup that was not shown at scrub start, for example because no BIF was loaded yet,
        // appears on a later move instead.
        if (popup.isShowing) {
            val currentPosition = pc?.getPositionMs() ?: 0L
            val bifLoader = controller.bifLoader
            popup.updateThumbnail(position, bifLoader)
            val barWidth = popup.barWidth
            // Y position of the time bar on the screen
            val location = IntArray(2)
            // location is filled with the screen x and y of the time bar, and only y is used to
            // place the popup.
            tb.getLocationOnScreen(location)
            val (nextX, nextY, arrowMarginStart) = popup.calculateOffsets(
                position,
                currentPosition,
                barWidth,
                location[1]
            )
            popup.setArrowMarginStart(arrowMarginStart)
            // PopupWindow.update treats -1 as keeping the current width and height, so only the
            // position changes.
            popup.update(nextX, nextY, -1, -1)
        } else {
            popup.showAt(tb, position, pc?.getPositionMs() ?: 0L, controller.bifLoader)
        }
    }

    override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) {
        // Dismissal happens even for cancelled scrubs, and reading popup here creates it if no
        // earlier access has.
        controller.popup.dismiss()
    }
}
