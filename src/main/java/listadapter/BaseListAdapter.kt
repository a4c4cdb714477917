/*
 * Keeps a RecyclerView adapter's item list in step with a LiveData of Resource results.
 * observeData attaches a ListObserver, which writes loaded items back into items. The items setter
 * redraws every row, and removeItem redraws only one row when it can.
 */
package listadapter

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import analytics.Resource

abstract class BaseListAdapter<ITEM : Any, VH : ModelViewHolder<out ITEM>>(items: List<ITEM>? = null, hasStableIds: Boolean = false)
    : LoadingAdapter<VH>(hasStableIds) {
    companion object {
        internal val emptyItems = arrayListOf<Any>()
    }

    @Suppress("UNCHECKED_CAST")
    var items: List<ITEM> = (items ?: emptyItems) as List<ITEM>
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    lateinit var observer: ListObserver<ITEM>
    var liveData: LiveData<out Resource<List<ITEM>>>? = null

    /**
     * Any earlier subscription is detached first so that two sources never feed the same adapter.
     * The source is recorded in liveData so that removeObserver and retry can find it later.
     */
    fun observeData(owner: LifecycleOwner, data: LiveData<out Resource<List<ITEM>>>, onLoaded: ((List<ITEM>) -> Unit)?) {
        removeObserver()
        observer = ListObserver(this, onLoaded, owner, data)
        removeObserver()
        data.observe(owner, observer)
        liveData = data
    }

    fun removeObserver() {
        if (::observer.isInitialized) liveData?.removeObserver(observer)
    }

    fun removeItem(item: ITEM) {
        // A mutable list is edited in place and only one row is animated away. Any other list is
        // copied without the item and reassigned, which makes the setter refresh every row.
        when (val list = this.items) {
            is MutableList<ITEM> -> {
                val position = list.indexOf(item)
                list.remove(item)
                notifyItemRemoved(position)
            }
            else -> items = list.toMutableList()
                    .apply { remove(item) }
        }
    }

    override val dataCount: Int
        get() = items.size
}
