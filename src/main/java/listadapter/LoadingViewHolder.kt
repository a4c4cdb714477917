/*
 * Shows the status row for a LoadingAdapter that is not in NORMAL state, with animation settings
 * taken from the bound model.
 */
package listadapter

import android.view.ViewGroup
import au.com.velsarex.ares.R
import au.com.velsarex.common.widgets.LoadingStatusView
import analytics.DisplayMetricsHelper

class LoadingViewHolder(parent: ViewGroup)
    : ModelViewHolder<DisplayMetricsHelper>(parent, R.layout.item_loading_status) {

    override fun onBind(model: DisplayMetricsHelper) {
        // The root view of item_loading_status has to be a LoadingStatusView, or this cast throws.
        val loadingStatusView = itemView as LoadingStatusView
        loadingStatusView.useAnimatedLoaders = model.isLoadingAnimated()
        model.setUseAnimatedLoaders(loadingStatusView)
    }
}
