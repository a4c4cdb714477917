package indicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * A swipe indicator under a carousel: a bar one item wide ([barWidth]) drawn at [currentX] across
 * the view's width, wrapping around to the other side past either end as the looping carousel does.
 * Subclasses give the bar's paint and set [itemCount] and [itemWidth] from their adapter.
 */
abstract class CarouselIndicatorBase(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    View(context, attrs, defStyleAttr) {

    abstract val indicatorPaint: Paint

    var itemCount: Int = 0
    var itemWidth: Float = 0f
    var currentX: Float = 0f

    /** The bar spans one item's share of the width. */
    val barWidth: Float
        get() = itemWidth

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (itemCount <= 0) return
        val viewWidth = width.toFloat()
        canvas.drawRect(currentX, 0f, currentX + barWidth, height.toFloat(), indicatorPaint)
        // The part past an edge shows again on the other side.
        if (currentX + barWidth > viewWidth) {
            canvas.drawRect(currentX - viewWidth, 0f, currentX + barWidth - viewWidth, height.toFloat(), indicatorPaint)
        } else if (currentX < 0f) {
            canvas.drawRect(currentX + viewWidth, 0f, currentX + barWidth + viewWidth, height.toFloat(), indicatorPaint)
        }
    }
}
