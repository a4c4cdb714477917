/*
 * Draws a swipe indicator in the swipe_indicator colour on a background colour of its own, and
 * starts fully transparent. Whenever the carousel's adapter changes, it recomputes the item count
 * and slot width.
 */
package au.com.velsarex.common.carousel

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.ViewPropertyAnimator
import androidx.recyclerview.widget.RecyclerView
import au.com.velsarex.ares.R
import indicator.CarouselIndicatorBase
import listadapter.SimpleListAdapter
import androidx.core.content.ContextCompat as a_2

class CarouselIndicatorMobile @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : CarouselIndicatorBase(context, attrs, 0) {

    override val indicatorPaint = Paint().apply {
        color = a_2.getColor(context, R.color.swipe_indicator)
    }
    var selectedPosition: Int = -1
    var animator: ViewPropertyAnimator? = null

    init {
        setBackgroundColor(a_2.getColor(context, R.color.swipe_indicator_background))
        alpha = 0f
    }

    fun onAdapterChanged(recyclerView: RecyclerView) {
        val adapter = (recyclerView.adapter as? SimpleListAdapter<*, *>)
        // An adapter that is missing or not a SimpleListAdapter counts as 0 items, and then
        // nothing is redrawn.
        itemCount = adapter?.items?.size ?: 0
        // Resets to -1, the same value the field starts with.
        selectedPosition = -1
        if (itemCount > 0) {
            // Splits the current width evenly, for example 300 px across 3 items gives 100. Before
            // layout the width is 0, so each slot is 0 as well.
            itemWidth = width.toFloat() / itemCount
            invalidate()
        }
    }
}
