package analytics

import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import kotlin.math.max

/**
 * The scroller [GravityPagerSnapHelper.createScroller] hands out: it settles on the snap helper's
 * own distance to the snap edge, decelerating like the library's pager snap helper.
 */
class CarouselSmoothScroller(private val snapHelper: GravityPagerSnapHelper, context: Context) :
    LinearSmoothScroller(context) {

    override fun onTargetFound(targetView: View, state: RecyclerView.State, action: Action) {
        val layoutManager = layoutManager ?: return
        val distances = snapHelper.calculateDistanceToFinalSnap(layoutManager, targetView)
        val dx = distances[0]
        val dy = distances[1]
        val time = calculateTimeForDeceleration(max(abs(dx), abs(dy)))
        if (time > 0) {
            action.update(dx, dy, time, mDecelerateInterpolator)
        }
    }

    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float =
        MILLISECONDS_PER_INCH / displayMetrics.densityDpi

    private companion object {
        const val MILLISECONDS_PER_INCH = 100f
    }
}

/** The snap helper's scroll listener; the helper keeps it but registers no callbacks on it. */
class CarouselScrollListener(val snapHelper: GravityPagerSnapHelper) : RecyclerView.OnScrollListener()
