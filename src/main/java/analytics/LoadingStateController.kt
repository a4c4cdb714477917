/*
 * Holds a loading state and renders it onto a LoadingStatusView. Assigning state notifies
 * stateListener only on a real change. Moving to any non-ERROR state clears error. ERROR shows
 * error with onRetry.
 */
package analytics

import au.com.velsarex.ares.R
import au.com.velsarex.common.widgets.LoadingStatusView
import base.AppContext

class LoadingStateController(onStateChanged: (LoadingState) -> Unit = NoOpStateListener) : DisplayMetricsHelper {

    var state = LoadingState.NORMAL
        set(value) {
            // Assigning the current value again neither clears error nor calls the listener.
            if (field != value) {
                field = value
                if (value != LoadingState.ERROR) {
                    error = null
                }
                stateListener(value)
            }
        }

    var retryable = false

    var onRetry: (() -> Unit)? = null

    var error: Throwable? = null

    val emptyMessage: String = AppContext.instance.getString(R.string.recycler_view_empty)

    var stateListener: (LoadingState) -> Unit = onStateChanged

    override fun setUseAnimatedLoaders(loadingView: LoadingStatusView) {
        when (state) {
            LoadingState.NORMAL -> loadingView.hide()
            LoadingState.LOADING -> loadingView.showLoading()
            LoadingState.EMPTY -> loadingView.showMessage(emptyMessage)
            // ERROR with no stored error hides the view instead of showing an error.
            LoadingState.ERROR -> error?.let { loadingView.showError(it, onRetry) } ?: loadingView.hide()
            else -> {
                // no-op
            }
        }
    }

    override fun isLoadingAnimated(): Boolean {
        return retryable
    }
}
