package imageload

import com.bumptech.glide.load.Option

/**
 * Request options of the app's own image loads. [FLAG] marks the genre icons' loads: a memory-only
 * option, so the icons are cached apart from the same images loaded elsewhere.
 */
object ImageLoadOptions {
    @JvmField
    val FLAG: Option<Boolean> = Option.memory("imageload.ImageLoadOptions.FLAG", false)
}
