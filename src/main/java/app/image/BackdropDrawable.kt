package app.image

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.widget.ImageView
import au.com.velsarex.ares.R
import fd.f_2
import kotlin.math.max

/**
 * A custom implementation of [Drawable] which draws a set of layers. This uses the [ImageView]
 * for the heavy-lifting of transforming the drawable set and managing its size
 */
class BackdropDrawable(val view: ImageView) : Drawable() {

    var backdropAlpha = 0

    /** The color resource used by the request options */
    val placeholderColor = R.color.black

    /** How many items the carousel shows; stale layers are dropped around it. */
    var itemCount = 0

    /** The map of the layers drawn by this backdrop */
    internal val layers = mutableMapOf<Int, Drawable>()

    /** The request options of this backdrop. This is lazily initialized when first used */
    internal val builder: f_2 by lazy {
        // This is lazy, so the size comes from the bounds at first use. Later bounds changes do
        // not alter it.
        f_2().apply {
            override(bounds.width(), bounds.height()).centerCrop()
            error(placeholderColor)
            fallback(placeholderColor)
            placeholder(placeholderColor)
        }
    }

    /**
     * mutableMapOf keeps insertion order, so the first key added is drawn underneath. Replacing an
     * existing key keeps its position.
     */
    override fun draw(canvas: Canvas) {
        // Loop-through all the layers and draw it, taking the alpha values into account. In the
        // end if it is fully transparent(0) it will not even be drawn
        layers.forEach { (_, drawable) ->
            when {
                // If the drawable has an alpha of zero, ignore it
                drawable.alpha <= 0 -> Unit

                // Draw the actual drawable itself
                else -> drawable.draw(canvas)
            }
        }
    }

    override fun onBoundsChange(bounds: Rect) {
        // Have the super implementation be called first
        super.onBoundsChange(bounds)

        // Determine the new sizing required for the bounds and apply the scale change outlined
        // to the ImageView

        // Get the measured width of the ImageView and get the width of the image being loaded
        // currently
        val imageWidth = view.measuredWidth
        // Intrinsic size equals the bounds. Zero-width bounds make ratio Infinity, or NaN if the
        // view is also unmeasured, and either case takes the else branch.
        val drawableWidth = intrinsicWidth

        // Get the ratio for this
        val ratio = imageWidth.toFloat() / drawableWidth.toFloat()

        // If the ratio is less than 1.0f, the image is wider than the view, so apply it
        // directly using FIT_END scale type
        if (ratio < 1.0f) {
            view.scaleType = ImageView.ScaleType.FIT_END
        } else {
            // Get the ratio of the measured height comparing it to the intrinsic height and use it
            // along with the width ratio to get the absolute maximum scale required to fill the
            // space with the backdrop while maintaining its aspect ratio
            val maxRatio =
                max(ratio, view.measuredHeight.toFloat() / intrinsicHeight.toFloat())

            // imageMatrix only takes effect with the MATRIX scale type.
            view.scaleType = ImageView.ScaleType.MATRIX

            // Example: view 1080x600 and bounds 1000x500 give ratios 1.08 and 1.2, so the scale is
            // 1.2. The scaled width is 1200, and the offset (1080-1200)/2 = -60 crops 60px on each
            // side, top-aligned.
            val matrix =
                Matrix().apply {
                    // Scale and center horizontally in the view
                    setScale(maxRatio, maxRatio)
                    postTranslate((imageWidth.toFloat() - (drawableWidth * maxRatio)) / 2, 0f)
                }

            // Apply the matrix built to the ImageView
            view.imageMatrix = matrix
        }
    }

    override fun getIntrinsicHeight(): Int {
        return bounds.height()
    }

    override fun getIntrinsicWidth(): Int {
        return bounds.width()
    }

    /**
     * Alpha is set per layer by DrawableTarget, so the backdrop as a whole ignores it.
     */
    override fun setAlpha(alpha: Int) {
        // No-op
    }

    override fun getOpacity(): Int {
        return PixelFormat.OPAQUE
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        // No-op
    }
}
