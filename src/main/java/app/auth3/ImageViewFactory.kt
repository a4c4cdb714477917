/*
 * Supplies the views for a ViewSwitcher: each one is an ImageView that fills its FrameLayout
 * parent and is built from the fragment's context.
 */
package app.auth3

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ViewSwitcher

class ImageViewFactory(val fragment: LandingFragment) : ViewSwitcher.ViewFactory {
    override fun makeView(): View {
        return ImageView(fragment.requireContext()).apply {
            layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT)
            // CENTER_CROP scales the image to cover the whole view and trims any overflow, so it
            // never leaves empty bands.
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
    }
}
