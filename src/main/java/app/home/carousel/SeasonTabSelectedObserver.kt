/*
 * Reacts to a new tab index by showing the tabs only when an item is selected and then selecting
 * that tab. It marks the content adapter as loading. If the selected item has contents LiveData,
 * the adapter observes it and runs the holder's attach callback from that observation.
 */
package app.home.carousel

import analytics.LoadingState
import android.view.View
import androidx.lifecycle.Observer

class SeasonTabSelectedObserver(
    private val showDetailsHolder: ShowDetailsViewHolder,
    private val model: ShowDetailsModel
) : Observer<Int> {
    override fun onChanged(tabIndexOptional: Int) {
        showDetailsHolder.tabLayout.visibility =
            if (model.selectedItem != null) View.VISIBLE else View.GONE
        showDetailsHolder.tabLayout.getTabAt(tabIndexOptional ?: 0)?.select()
        model.selectedItem?.contentsLiveData?.let { liveData ->
            showDetailsHolder.contentAdapter.loadingState.state = LoadingState.LOADING
            showDetailsHolder.contentAdapter.observeData(
                showDetailsHolder.lifecycleOwner,
                liveData
            ) {
                showDetailsHolder.onAttachCallback?.invoke()
            }
        } ?: run { showDetailsHolder.contentAdapter.loadingState.state = LoadingState.LOADING }
    }
}
