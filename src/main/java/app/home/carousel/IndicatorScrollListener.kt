/*
 * Moves and briefly shows a scroll indicator bar that tracks the carousel's horizontal scroll. On
 * each horizontal scroll it fills in a stored scale value if unset, computes the bar's x from the
 * first visible item and its pixel offset, and wraps that x into the indicator's width. It then
 * shows the indicator and schedules a fade-out, replacing any fade already pending.
 */
package app.home.carousel

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import au.com.velsarex.common.carousel.CarouselIndicatorMobile

class IndicatorScrollListener(private val indicator: CarouselIndicatorMobile) :
    RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Only horizontal movement updates the indicator.
        if (dx == 0) {
            return
        }

        // selectedPosition of -1 means unset. It is filled with the total item width minus
        // padding. For example, 300 px items × 5 with 20 px padding on each side gives 1460. If
        // the first child has zero width, it stays -1.
        if (indicator.selectedPosition == -1) {
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            val itemWidth = layoutManager.getChildAt(0)?.width ?: 0
            indicator.selectedPosition = if (itemWidth > 0) {
                val paddingStart = recyclerView.paddingLeft
                val paddingEnd = recyclerView.paddingRight
                itemWidth * indicator.itemCount - paddingStart - paddingEnd
            } else {
                -1
            }
        }

        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
        val firstVisibleView = layoutManager.findViewByPosition(firstVisibleItem)

        if (indicator.itemCount > 0 && firstVisibleView != null) {
            // Scales the first item's left offset into indicator pixels. Width 200 and left -150
            // over 1460 give about -20.5, so for item 7 of 5 the bar sits at 2 × barWidth + 20.5.
            val pixelToDividerRatio = (indicator.width * firstVisibleView.left).toFloat() /
                    indicator.selectedPosition.toFloat()
            indicator.currentX =
                firstVisibleItem % indicator.itemCount * indicator.barWidth - pixelToDividerRatio
        }

        when {
            // Wraps currentX so the bar re-enters from the other side rather than leaving the
            // indicator.
            indicator.currentX > indicator.width ->
                indicator.currentX %= indicator.width.toFloat()
            indicator.currentX < -indicator.barWidth ->
                indicator.currentX += indicator.width.toFloat()
        }

        // Shows the indicator, then fades it out over 200 ms after 500 ms without scrolling.
        // Cancelling the previous fade keeps it visible during continuous scrolling.
        indicator.alpha = 1f

        indicator.animator?.cancel()
        indicator.animator = indicator.animate()
            .alpha(0f)
            .setDuration(200)
            .setStartDelay(500)
            .also { it.start() }

        indicator.invalidate()
    }
}
