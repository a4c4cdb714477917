package analytics

import au.com.velsarex.common.widgets.LoadingStatusView

/** Shows a loading state on a LoadingStatusView. */
interface DisplayMetricsHelper {
    fun isLoadingAnimated(): Boolean
    fun setUseAnimatedLoaders(loadingStatusView: LoadingStatusView)
}
