/*
 * Builds the scrub preview popup from the popup_thumb layout. Its width equals the thumbnail
 * width, and its height adds room for the arrow and spacing below the thumbnail.
 */
package app.playback2

import android.view.LayoutInflater
import android.widget.PopupWindow
import app.scrubber.TimeBarPreviewPopup
import au.com.velsarex.ares.R

/**
 * Creates a [TimeBarPreviewPopup] with the correct layout, dimensions, and elevation.
 */
class ThumbnailPopupFactory(private val controller: ScrubPreviewController) : () -> PopupWindow {
    override fun invoke(): PopupWindow {
        val context = controller.context
        // The layout is inflated without a parent, so its size comes from the width and height
        // passed to the popup.
        val popupView = LayoutInflater.from(context).inflate(R.layout.popup_thumb, null)
        val width = context.resources.getDimensionPixelSize(R.dimen.thumb_w)
        val height = with(context.resources) {
            // For example, a 90px thumbnail plus an 8px arrow plus 4px spacing gives a 102px
            // popup.
            getDimensionPixelSize(R.dimen.thumb_h) +
                    getDimensionPixelSize(R.dimen.popup_arrow_height) +
                    getDimensionPixelSize(R.dimen.spacing_s)
        }
        return TimeBarPreviewPopup(popupView, width, height)
            .apply {
                elevation = context.resources.getDimension(R.dimen.popup_elevation)
                animationStyle = R.style.PopupWindowAnimation
                setBackgroundDrawable(null)
            }
    }
}
