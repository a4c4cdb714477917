package lists

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter

/**
 * A list's items and the scroll position to put back once new items are in (app.di3.ErrorConsumer
 * kind 1 submits, then restores).
 */
class ListController(
    private val adapter: ListAdapter<Any?, *>,
    private val layoutManager: LinearLayoutManager
) {
    var pendingPosition = 0
    var pendingOffset = 0

    fun submitItems(items: List<*>) {
        adapter.submitList(items)
    }

    fun restorePosition(position: Int, offset: Int) {
        layoutManager.scrollToPositionWithOffset(position, offset)
    }
}
