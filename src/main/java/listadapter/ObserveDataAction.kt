/*
 * Retry action used after a load error. It moves the adapter's existing ListObserver back onto the
 * same LiveData, which makes LiveData send its current value to it again.
 */
package listadapter

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import analytics.Resource

class ObserveDataAction<T : Any>(
        private val adapter: BaseListAdapter<T, *>,
        private val owner: LifecycleOwner,
        private val data: LiveData<out Resource<List<T>>>
) : Function0<Unit> {
    override fun invoke() {
        adapter.removeObserver()
        // Reuses adapter.observer, which ListObserver set up before this action could be created.
        data.observe(owner, adapter.observer)
        adapter.liveData = data
    }
}
