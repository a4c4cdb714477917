/*
 * Adapter for content tiles that builds holders sized from the screen width and passes taps to the
 * supplied callback.
 */
package app.home.carousel

import analytics.DisplayUtils
import android.view.ViewGroup
import base.AppContext
import au.com.velsarex.ares.R
import au.com.velsarex.network.model.home.Content
import listadapter.ModelViewHolder
import listadapter.SimpleListAdapter

class ContentAdapter(private val onClick: (Content) -> Unit) : SimpleListAdapter<Content, ModelViewHolder<Content>>() {

    override val dataCount: Int
        get() = items.size

    override fun bindItem(holder: ModelViewHolder<Content>, position: Int) = with(holder as ContentViewHolder) {
        // The modulo wraps positions past the end, so with 3 items position 4 binds item 1.
        bind(items[position % items.size])
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int) = ContentViewHolder(parent, onClick)

    inner class ContentViewHolder(
        parent: ViewGroup,
        val onTileClick: (Content) -> Unit
    ) : VideoTileViewHolder(parent, onTileClick) {
        init {
            thumbnail.layoutParams.run {
                // The width comes from the screen width through the tile calculator, and the start
                // margin is zeroed so only the spacing_m end margin separates tiles.
                width = VideoTileViewHolder.TileWidthCalculator.calculateTileWidth(DisplayUtils.ScreenMetrics.getScreenWidth(parent))
                height = tileHeight
                (this as ViewGroup.MarginLayoutParams).run {
                    marginEnd = AppContext.get().resources.getDimensionPixelSize(R.dimen.spacing_m)
                    marginStart = 0
                }
            }
            // The thumbnail's drawing is cut to the view's outline.
            thumbnail.clipToOutline = true
            // Kind 0 makes ClickDispatcher call onTileClick with this holder's current model.
            itemView.setOnClickListener(ClickDispatcher(this, 0))
        }
    }
}
