/*
 * Redraws the whole adapter on every loading-state change. loadingInProgress is true only while
 * that redraw call runs.
 */
package listadapter

import analytics.LoadingState

class RetryListener(private val adapter: LoadingAdapter<*>) : Function1<LoadingState, Unit> {
    override fun invoke(it: LoadingState) {
        adapter.loadingInProgress = true
        adapter.notifyDataSetChanged()
        adapter.loadingInProgress = false
    }
}
