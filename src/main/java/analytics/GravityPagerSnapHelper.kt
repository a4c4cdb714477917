package analytics

import android.text.TextUtils
import android.view.Gravity.BOTTOM
import android.view.Gravity.END
import android.view.Gravity.START
import android.view.Gravity.TOP
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import java.util.Locale

/**
 * Extends [SnapHelper] class and allows you to navigate the
 * results of [RecyclerView] similar to paging through a [ViewPager].
 * The important difference between [ViewPager] control is that it allows you to navigate through
 * items with different widths and even do skipping of several items per fling gesture.
 * This class is used as additional optional behaviour for [RecyclerView].
 * In order to attach it to [RecyclerView] you must call  attachToRecyclerView(mRecyclerView).
 *
 *
 * This view helper can be attached precisely to the top, right, bottom or left borders
 * of a RecyclerView with LinearLayoutManager and snaps views to the padded RecyclerView bounds
 * (minus padding values)
 */
class GravityPagerSnapHelper @JvmOverloads constructor(
    private val gravity: Int = START,
    private var snapToBoundary: Boolean = false,
    private val flingLimit: Int = 100,
    private val fastFling: Boolean = false
) : SnapHelper() {

    private var verticalHelper: OrientationHelper? = null
    private var horizontalHelper: OrientationHelper? = null
    private var recyclerView: RecyclerView? = null
    private var isRtl = false

    private val scrollListener = CarouselScrollListener(this)
    private var hasSnapTarget = false

    /**
     * Only a single START, END, TOP or BOTTOM value passes. Combined flags such as START|TOP are
     * rejected.
     */
    init {
        require(listOf(START, END, BOTTOM, TOP).contains(gravity)) {
            "Invalid gravity value. Use START | END | BOTTOM | TOP constants"
        }
    }

    private fun findNearestToStart(layoutManager: RecyclerView.LayoutManager, helper: OrientationHelper): View? {
        val childCount = layoutManager.childCount
        if (childCount == 0) {
            return null
        }
        var closestView: View? = null
        var startest = Int.MAX_VALUE
        for (i in 0 until childCount) {
            val child = layoutManager.getChildAt(i)
            val childDistanceFromStart = helper.getDecoratedStart(child)
            if (childDistanceFromStart < startest) {
                startest = childDistanceFromStart
                closestView = child
            }
        }
        return closestView
    }

    @Throws(IllegalStateException::class)
    override fun attachToRecyclerView(recyclerView: RecyclerView?) {
        // Grid layouts are rejected even though they extend LinearLayoutManager. Null is allowed
        // and detaches.
        if ((recyclerView != null) && ((recyclerView.layoutManager !is LinearLayoutManager) || (recyclerView.layoutManager is GridLayoutManager))) {
            throw IllegalStateException("GravityPagerSnapHelper needs a RecyclerView  with a LinearLayoutManager")
        }
        recyclerView?.let {
            // SnapHelper refuses to attach to a RecyclerView that already has a fling listener, so
            // it is cleared first.
            it.onFlingListener = null
            // We only set isRTL for Start and End gravities. Top and Bottom are fixed.
            if (gravity == START || gravity == END) {
                // Read from the default locale once, at attach time, not from the view's layout
                // direction.
                isRtl = (TextUtils.getLayoutDirectionFromLocale(
                    Locale.getDefault()
                ) == View.LAYOUT_DIRECTION_RTL)
            }
        }
        // Stored before super attaches so that createScroller can reach the context.
        this.recyclerView = recyclerView
        super.attachToRecyclerView(recyclerView)
    }

    /**
     * On a horizontal list every gravity except START aligns the end edge. On a vertical list
     * every gravity except TOP does.
     */
    override fun calculateDistanceToFinalSnap(
        layoutManager: RecyclerView.LayoutManager, targetView: View
    ): IntArray {
        val out = IntArray(2)
        out[0] = if (layoutManager.canScrollHorizontally()) {
            when (gravity) {
                START -> distanceToStart(targetView, getHorizontalHelper(layoutManager), false)
                else  -> distanceToEnd(targetView, getHorizontalHelper(layoutManager), false)
            }
        } else {
            0
        }
        out[1] = if (layoutManager.canScrollVertically()) {
            when (gravity) {
                TOP  -> distanceToStart(targetView, getVerticalHelper(layoutManager), false)
                else -> distanceToEnd(targetView, getVerticalHelper(layoutManager), false)
            }
        } else {
            0
        }
        return out
    }

    override fun createScroller(layoutManager: RecyclerView.LayoutManager): RecyclerView.SmoothScroller? {
        // Throws if no RecyclerView is attached.
        return CarouselSmoothScroller(this, this.recyclerView!!.context)
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        val snapView = when {
            layoutManager is LinearLayoutManager -> {
                when (gravity) {
                    TOP -> findSnapViewAtStart(layoutManager, getVerticalHelper(layoutManager))
                    BOTTOM -> findSnapViewAtEnd(layoutManager, getVerticalHelper(layoutManager))
                    START -> findSnapViewAtStart(layoutManager, getHorizontalHelper(layoutManager))
                    END -> findSnapViewAtEnd(layoutManager, getHorizontalHelper(layoutManager))
                    else -> null
                }
            }
            else -> null
        }
        hasSnapTarget = snapView != null
        return snapView
    }

    override fun findTargetSnapPosition(layoutManager: RecyclerView.LayoutManager, velocityX: Int, velocityY: Int): Int {
        val itemCount = layoutManager.itemCount

        if (itemCount == 0) {
            return RecyclerView.NO_POSITION
        }

        // Vertical is checked first. A manager that scrolls both ways measures vertically here but
        // uses horizontal velocity below.
        val currentView: View? = when {
            layoutManager.canScrollVertically() -> findNearestToStart(layoutManager, getVerticalHelper(layoutManager))
            layoutManager.canScrollHorizontally() -> findNearestToStart(layoutManager, getHorizontalHelper(layoutManager))
            else -> null
        }

        if (currentView == null) {
            return RecyclerView.NO_POSITION
        }

        val currentPos = layoutManager.getPosition(currentView)

        if (currentPos == RecyclerView.NO_POSITION) {
            return RecyclerView.NO_POSITION
        }

        val forwardDirection = if (layoutManager.canScrollHorizontally()) {
            velocityX > 0
        } else {
            velocityY > 0
        }

        val velocity: Int
        val flingThreshold: Int

        if (layoutManager.canScrollHorizontally()) {
            velocity = Math.abs(velocityX)
            // Velocity in item sizes: 2500 px/s over a 200 px item gives 12. A zero-size item
            // throws on division.
            flingThreshold = velocity / currentView.width
        } else {
            velocity = Math.abs(velocityY)
            flingThreshold = velocity / currentView.height
        }

        val lastScrollPosition = itemCount - 1
        // The layout counts as reversed if the scroll vector toward the last item points negative.
        // A manager without vectors counts as not reversed.
        val reverseLayout = (layoutManager as? RecyclerView.SmoothScroller.ScrollVectorProvider)?.computeScrollVectorForPosition(lastScrollPosition)?.let { pointF ->
            pointF.x < 0 || pointF.y < 0
        } ?: false

        // With fast fling, every ten item sizes of fling velocity skip one more item
        val nextPosition = if (fastFling) {
            // With a threshold of 25, extraSkip is 2, so a forward fling from position 4 targets 7
            // and a backward one targets 2.
            val extraSkip = flingThreshold / 10
            if (reverseLayout) {
                if (forwardDirection) currentPos - 1 - extraSkip else currentPos + extraSkip
            } else {
                if (forwardDirection) currentPos + 1 + extraSkip else currentPos - extraSkip
            }
        } else {
            if (reverseLayout) {
                // Without fast fling, a backward fling keeps the nearest-to-start item and a
                // forward fling moves one item on.
                if (forwardDirection) currentPos - 1 else currentPos
            } else {
                if (forwardDirection) currentPos + 1 else currentPos
            }
        }
        return nextPosition
    }

    /**
     * distance to the RecyclerView end border, mirrored to the start border for RTL layouts
     *
     * @param targetView  view to snap
     * @param helper      horizontal or vertical helper
     * @param reverse     true when the RTL mirroring has already been applied
     * @return the distance between the view end and the padded [RecyclerView] end bound
     */
    private fun distanceToEnd(targetView: View, helper: OrientationHelper, reverse: Boolean = false): Int {
        // In RTL the two distance functions delegate to each other once, with reverse set to true.
        // The flag ends the recursion there.
        return if (isRtl && !reverse) {
            distanceToStart(targetView, helper, true)
        } else {
            helper.getDecoratedEnd(targetView) - helper.endAfterPadding
        }
    }

    /**
     * distance to the RecyclerView start border, mirrored to the end border for RTL layouts
     *
     * @param targetView  view to snap
     * @param helper      horizontal or vertical helper
     * @param reverse     true when the RTL mirroring has already been applied
     * @return the distance between the view start and the padded [RecyclerView] start bound
     */
    private fun distanceToStart(targetView: View, helper: OrientationHelper, reverse: Boolean = false): Int {
        return if (isRtl && !reverse) {
            distanceToEnd(targetView, helper, true)
        } else {
            helper.getDecoratedStart(targetView) - helper.startAfterPadding
        }
    }

    /**
     * @param helper the vertical helper to get display metrics data or
     * the horizontal one depending on the gravity value
     * @return null if there is no matched snap view or the matched view
     */
    private fun findSnapViewAtEnd(layoutManager: RecyclerView.LayoutManager, helper: OrientationHelper): View? {
        return if (layoutManager !is LinearLayoutManager) {
            null
        } else {
            val targetPos: Int
            if (layoutManager.reverseLayout) {
                targetPos = layoutManager.findFirstVisibleItemPosition()
            } else {
                targetPos = layoutManager.findLastVisibleItemPosition()
            }

            // Grid layouts would step a whole row.
            val step = if (layoutManager is GridLayoutManager) layoutManager.spanCount else 1
            // NO_POSITION means no item is laid out, so there is nothing to snap.
            if (targetPos == RecyclerView.NO_POSITION) {
                return null
            }

            val currentView = layoutManager.findViewByPosition(targetPos)
            // Ratio compared against 0.5 below. RTL measures from the opposite side.
            val currentVisibleLength: Float = if (isRtl) {
                helper.getDecoratedEnd(currentView) / helper.getDecoratedMeasurement(currentView).toFloat()
            } else {
                (helper.totalSpace - helper.getDecoratedStart(currentView)) / helper.getDecoratedMeasurement(currentView).toFloat()
            }
            // The boundary is reached when position 0 is fully visible, or the last position in a
            // reversed layout.
            val end = if (layoutManager.reverseLayout) layoutManager.itemCount - 1 else 0
            val firstCompletelyVisibleItemPos = layoutManager.findFirstCompletelyVisibleItemPosition()
            val atTheEndBoundary = firstCompletelyVisibleItemPos == end
            // we return the current view as snap target if more than 50 % of the item is visible or
            // (at the boundary and snapToBoundary enabled)
            return when {
                // Reads as (more than half visible and not at the boundary) or (snapToBoundary and
                // at the boundary).
                currentVisibleLength > 0.5f && !atTheEndBoundary || snapToBoundary && atTheEndBoundary -> currentView
                // At the boundary without snapToBoundary, no view is snapped.
                atTheEndBoundary -> null
                else -> if (layoutManager.reverseLayout) {
                    // Moves one step inward. The result is null if that position is not laid out.
                    layoutManager.findViewByPosition(targetPos + step)
                } else {
                    layoutManager.findViewByPosition(targetPos - step)
                }
            }
        }
    }

    /**
     * @param helper the vertical helper to get display metrics data or
     * the horizontal one depending on the gravity value
     * @return null if there is no matched snap view or the matched view
     */
    private fun findSnapViewAtStart(layoutManager: RecyclerView.LayoutManager, helper: OrientationHelper): View? {
        return if (layoutManager !is LinearLayoutManager) {
            null
        } else {
            val targetPos: Int
            if (layoutManager.reverseLayout) {
                targetPos = layoutManager.findLastVisibleItemPosition()
            } else {
                targetPos = layoutManager.findFirstVisibleItemPosition()
            }

            val step = if (layoutManager is GridLayoutManager) layoutManager.spanCount else 1

            if (targetPos == RecyclerView.NO_POSITION) {
                return null
            }

            val currentView = layoutManager.findViewByPosition(targetPos)
            // Ratio compared against 0.5 below. RTL measures from the opposite side.
            val currentVisibleLength = if (isRtl) {
                (helper.totalSpace - helper.getDecoratedStart(currentView)) / helper.getDecoratedMeasurement(currentView).toFloat()
            } else {
                helper.getDecoratedEnd(currentView) / helper.getDecoratedMeasurement(currentView).toFloat()
            }

            // The boundary is reached when the last position is fully visible, or position 0 in a
            // reversed layout.
            val end = if (layoutManager.reverseLayout) 0 else layoutManager.itemCount - 1
            val lastCompletelyVisibleItemPos = layoutManager.findLastCompletelyVisibleItemPosition()
            val atTheEndBoundary = lastCompletelyVisibleItemPos == end

            // we return the current view as snap target if more than 50 % of the item is visible or
            // (at the boundary and snapToBoundary enabled)
            return when {
                // Reads as (more than half visible and not at the boundary) or (snapToBoundary and
                // at the boundary).
                currentVisibleLength > 0.5f && !atTheEndBoundary || snapToBoundary && atTheEndBoundary -> currentView
                atTheEndBoundary -> null
                else -> if (layoutManager.reverseLayout) {
                    // Moves one step inward. The result is null if that position is not laid out.
                    layoutManager.findViewByPosition(targetPos - step)
                } else {
                    layoutManager.findViewByPosition(targetPos + step)
                }
            }
        }
    }

    /**
     * Created on first call and reused afterwards, whatever layout manager is passed later.
     */
    private fun getHorizontalHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper {
        if (horizontalHelper == null) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager)
        }
        return horizontalHelper!!
    }

    private fun getVerticalHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper {
        if (verticalHelper == null) {
            verticalHelper = OrientationHelper.createVerticalHelper(layoutManager)
        }
        return verticalHelper!!
    }

    interface SnapListener {

        fun onSnapped()
    }
}
