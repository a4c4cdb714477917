/*
 * Tracks one list's loading state, error and retry action, and applies them to a
 * LoadingStatusView: LOADING shows loading, ERROR shows the error with its retry action, and any
 * other state hides the view.
 */
package common

import analytics.DisplayMetricsHelper
import analytics.LoadingState
import au.com.velsarex.common.widgets.LoadingStatusView

/** A list's loading state; stateListener hears each real change of state. */
class LoadingStatus : DisplayMetricsHelper {
    var stateListener: ((LoadingState) -> Unit)? = null

    var state = LoadingState.NORMAL
        set(value) {
            if (field != value) {
                field = value
                stateListener?.invoke(value)
            }
        }

    var error: Throwable? = null

    var retryAction: (() -> Unit)? = null

    var retryable = false

    override fun isLoadingAnimated() = retryable

    override fun setUseAnimatedLoaders(loadingStatusView: LoadingStatusView) {
        when (state) {
            LoadingState.LOADING -> loadingStatusView.showLoading()
            // ERROR with no error set hides the view instead of showing an empty error.
            LoadingState.ERROR -> error?.let { loadingStatusView.showError(it, retryAction) } ?: loadingStatusView.hide()
            else -> loadingStatusView.hide()
        }
    }
}
