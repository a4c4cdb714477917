/*
 * Base Glide target for a downloaded file. It reduces onResourceReady to the file alone and does
 * nothing when cleared, so subclasses override only the one-argument callback.
 */
package app.thumbnails

import android.graphics.drawable.Drawable
import java.io.File

open class BifImageTarget : com.bumptech.glide.request.target.CustomTarget<File>() {
    final override fun onLoadCleared(placeholder: Drawable?) {
        // Deliberately omitted
    }

    override fun onResourceReady(resource: File, transition: com.bumptech.glide.request.transition.Transition<in File>?) {
        onResourceReady(resource)
    }

    open fun onResourceReady(resource: File) {
        // Deliberately omitted
    }
}
