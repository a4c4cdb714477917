/*
 * List adapter whose rows each bind the item at their own position, using the default view type.
 */
package listadapter

abstract class SimpleListAdapter<ITEM : Any, VH : ModelViewHolder<ITEM>>(items: List<ITEM>? = null, hasStableIds: Boolean = false)
    : BaseListAdapter<ITEM, VH>(items, hasStableIds) {
    companion object {
        /**
         * LoadingAdapter.getItemType returns this value unless a subclass overrides it.
         */
        const val DEFAULT_VIEW_TYPE = 0
    }

    /**
     * Called only in NORMAL state, where the row count equals items.size, so index i is always
     * within range.
     */
    override fun bindItem(holder: VH, i: Int) = holder.bind(items[i])
}
