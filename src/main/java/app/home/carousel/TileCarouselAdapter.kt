package app.home.carousel

import android.view.ViewGroup
import au.com.velsarex.network.model.home.Content
import listadapter.SimpleListAdapter

/**
 * Adapter used to display a list of standard tile items.
 */
class TileCarouselAdapter(private val maxVisibleItems: Int, private val onClick: (Content) -> Unit) :
    SimpleListAdapter<Content, VideoTileViewHolder>() {

    override fun bindItem(holder: VideoTileViewHolder, position: Int) {
        // With dataCount at Integer.MAX_VALUE, the position runs far past the list, so the modulo
        // wraps it. For example, position 7 with 5 items shows item 2.
        val video = items[position % items.size]
        val vth = holder
        vth.bind(video)
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): VideoTileViewHolder {
        return VideoTileViewHolder(parent, onClick)
    }

    /**
     * If the item count exceeds [maxVisibleItems], return [Integer.MAX_VALUE].
     *
     * This enables infinite scrolling.
     *
     * @return the number of items in this adapter
     */
    override val dataCount: Int
        get() =
            if (items.size > maxVisibleItems) {
                // Used only when there are more items than fit on screen. Otherwise the list is
                // shown once without looping.
                Integer.MAX_VALUE
            } else {
                items.size
            }
}
