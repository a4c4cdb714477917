package app.image

import com.bumptech.glide.request.target.SimpleTarget
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.transition.Transition

/**
 * A custom implementation of [SizedTarget] which captures the loaded drawable and adds it to the
 * map represented by [BackdropDrawable.layers] under [key]. The [Drawable.alpha] of the drawable
 * it replaces is re-applied to the new one.
 */
internal class DrawableTarget(
    private val owner: BackdropDrawable,
    private val key: Int,
    width: Int,
    height: Int
) : SimpleTarget<Drawable>(width, height) {
    /**
     * Reloading an image for an existing key keeps that layer's current opacity. A new key starts
     * at 255.
     */
    override fun onResourceReady(
        resource: Drawable,
        transition: Transition<in Drawable>?,
    ) {
        // Get the one in the layers which already maps this key. If present, reuse its alpha
        // value on this Drawable
        val previous = owner.layers[key]

        // If it is available set the same alpha level
        resource.alpha = previous?.alpha ?: 0xFF

        // Set the bounds of this drawable and add it to the layer
        resource.bounds = owner.bounds
        // Bounds come from the owner at load time. BackdropDrawable.onBoundsChange does not resize
        // layers already stored.
        owner.layers[key] = resource

        // Invalidate the owner
        owner.invalidateSelf()
    }
}
