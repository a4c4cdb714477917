/*
 * Hands each drawable that the image loader delivers to the wrapped ImageSwitcher, which shows it
 * as its next view; the transition argument is ignored.
 */
package app.auth3

import analytics.SizedTarget
import android.graphics.drawable.Drawable
import android.widget.ImageSwitcher
import imageload.Transition2

class ImageSwitcherTarget(private val imageSwitcher: ImageSwitcher) :
    SizedTarget<Drawable>(Int.MIN_VALUE, Int.MIN_VALUE) {

    override fun onResourceReady(resource: Drawable, transition: Transition2<in Drawable>?) {
        imageSwitcher.setImageDrawable(resource)
    }
}
