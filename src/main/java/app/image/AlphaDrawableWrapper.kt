package app.image

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableWrapper

/**
 * A custom [DrawableWrapper] class which holds an alpha value to be applied on the [Drawable] that
 * is being wrapped over. This takes an additional [initialAlpha] as an argument which gets applied
 * while the [Drawable] draws itself
 */
class AlphaDrawableWrapper(dr: Drawable, initialAlpha: Float) : DrawableWrapper(dr) {

    /**
     * The Float is truncated, not rounded, so 127.9 becomes 127.
     */
    private var alpha: Int = initialAlpha.toInt()

    override fun getAlpha(): Int = alpha

    /**
     * The value is only stored here. The wrapped drawable receives it only while draw runs.
     */
    override fun setAlpha(alpha: Int) {
        // Set the alpha
        this.alpha = alpha
    }

    override fun draw(canvas: Canvas) {
        // Remember the previous alpha set to the wrapper if any
        val previousAlpha = super.getAlpha()

        // Set the new alpha value and draw using the super method on the canvas
        super.setAlpha(alpha)
        // Afterwards the wrapped drawable's own alpha is put back, so it is unchanged outside this
        // call.
        super.draw(canvas)

        // Reset the wrapper alpha after this to the previous value
        super.setAlpha(previousAlpha)
    }
}
