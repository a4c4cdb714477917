package listadapter

import analytics.LoadingState
import androidx.recyclerview.widget.RecyclerView

/** A data change the adapter did not make for a state change (new items) puts the list back to NORMAL. */
class RetryListenerObserver(private val adapter: LoadingAdapter<*>) : RecyclerView.AdapterDataObserver() {
    override fun onChanged() {
        if (!adapter.loadingInProgress) adapter.loadingState.state = LoadingState.NORMAL
    }
}
