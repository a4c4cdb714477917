package app.image

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

/**
 * The request options every tile and artwork load applies: the image kept in the disk cache in
 * both its source and resized forms, so scrolling back to a tile does not fetch it again.
 */
object ImageRequestOptions {
    fun defaults(): RequestOptions = RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
}
