/*
 * Hands the row's RecyclerView to its indicator after a full change, an insertion or a removal.
 * Moves and in-place item changes keep the base class's empty handlers, so they leave the
 * indicator alone.
 */
package app.home.carousel

import androidx.recyclerview.widget.RecyclerView
import au.com.velsarex.common.carousel.CarouselIndicatorMobile

/** Re-measures a row's swipe indicator whenever the row's tiles change. */
class CarouselAdapterObserver(
    private val indicator: CarouselIndicatorMobile,
    private val recyclerView: RecyclerView
) : RecyclerView.AdapterDataObserver() {
    override fun onChanged() {
        indicator.onAdapterChanged(recyclerView)
    }

    /**
     * Positions and counts are not passed on; only the RecyclerView is.
     */
    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        indicator.onAdapterChanged(recyclerView)
    }

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
        indicator.onAdapterChanged(recyclerView)
    }
}
