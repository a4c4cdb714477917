package app.thumbnails

import android.graphics.drawable.Drawable
import java.io.File

open class BifImageTarget : gd.c_2<File>() {
    final override fun f(placeholder: Drawable?) {
        // Deliberately omitted
    }

    override fun b(resource: File, transition: hd.d_2<in File>?) {
        onResourceReady(resource)
    }

    open fun onResourceReady(resource: File) {
        // Deliberately omitted
    }
}
