/*
 * Glide target that turns a finished download into a success callback and a failed one into a
 * failure callback, passing itself so the receiver can keep or clear it.
 */
package app.thumbnails

import android.graphics.drawable.Drawable
import java.io.File

class ThumbnailTarget(
    private val callback: (Boolean, BifImageTarget) -> Unit
) : BifImageTarget() {

    override fun onResourceReady(resource: File) {
        callback.invoke(true, this)
    }

    override fun onLoadFailed(placeholder: Drawable?) {
        callback.invoke(false, this)
    }
}
