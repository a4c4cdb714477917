package listadapter

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import analytics.LoadingState
import analytics.Resource

/**
 * Sends each Resource state from the observed LiveData into the adapter: loaded lists become
 * items, errors become an error state with a retry, and loading becomes the loading state.
 */
class ListObserver<T : Any>(
    private val adapter: BaseListAdapter<T, *>,
    private val onLoaded: ((List<T>) -> Unit)?,
    private val owner: LifecycleOwner,
    private val data: LiveData<out Resource<List<T>>>
) : Observer<Resource<List<T>>> {
    override fun onChanged(data: Resource<List<T>>) {
        if (data is Resource.Success) {
            @Suppress("UNCHECKED_CAST")
            val items = data.data ?: BaseListAdapter.emptyItems as List<T>
            adapter.items = items
            onLoaded?.invoke(items)
        } else if (data is Resource.Error) {
            // The retry action subscribes this adapter's observer to the same LiveData again.
            adapter.setError(data.error, ObserveDataAction(adapter, owner, this.data))
        } else if (data == Resource.Loading) {
            adapter.loadingState.state = LoadingState.LOADING
        }
    }
}
