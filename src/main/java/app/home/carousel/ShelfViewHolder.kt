/*
 * The grid's column count is fixed once, at construction, from the screen width. Tiles arrive only
 * while the holder is attached, through a forever-observer on the model's switched data; onBind
 * sets just the title.
 */
package app.home.carousel

import analytics.DisplayUtils
import analytics.Resource
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import au.com.velsarex.ares.R
import au.com.velsarex.ares.databinding.ItemStandardTileCarouselBinding
import au.com.velsarex.network.model.home.Content
import au.com.velsarex.widgets.core.StmTextView
import listadapter.ModelViewHolder
import kotlin.math.max

/**
 * A standard-grid row (CarouselType.STANDARD_GRID): its title over all of its tiles in rows, as many
 * across as fit the screen. The row hides itself while it has no tiles.
 */
class ShelfViewHolder(parent: ViewGroup, tileClickHandler: (Content) -> Unit) :
    ModelViewHolder<CarouselCategoryViewModel>(parent, R.layout.item_standard_tile_carousel) {

    private val binding = ItemStandardTileCarouselBinding.bind(itemView)
    val header: StmTextView = binding.itemStandardTileCarouselText
    private val adapter = ContentAdapter(tileClickHandler)

    /**
     * Only Resource.Data values act; other states keep the current tiles and visibility. An empty
     * list hides both the row and its title.
     */
    private val itemsObserver = Observer<Resource<List<Content>>> { resource ->
        if (resource is Resource.Data) {
            val items = resource.data
            val visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
            itemView.visibility = visibility
            header.visibility = visibility
            adapter.items = items
        }
    }

    init {
        val screenWidth = DisplayUtils.ScreenMetrics.getScreenWidth(parent)
        val tileWidth = VideoTileViewHolder.TileWidthCalculator.calculateTileWidth(screenWidth)
        with(binding.itemStandardTileCarouselRecyclerView) {
            // Columns are the screen width over the tile width, each guarded to at least 1. For
            // example, 1080 px over 320 px gives 3 columns, and a zero tile width cannot divide by
            // zero.
            layoutManager = GridLayoutManager(context, max(1, screenWidth / max(1, tileWidth)))
            adapter = this@ShelfViewHolder.adapter
        }
        // A grid shows every tile, so there is nothing to swipe to.
        binding.itemStandardTileCarouselSwipeIndicator.visibility = View.GONE
    }

    fun viewModel(): CarouselCategoryViewModel = model

    fun shelfAdapter(): ContentAdapter = adapter

    override fun onBind(model: CarouselCategoryViewModel) {
        header.text = model.categoryTitle
    }

    /**
     * observeForever is tied to no lifecycle, so only the removal in onDetached stops updates
     * reaching this holder.
     */
    override fun onAttached() {
        model.switchedData.observeForever(itemsObserver)
    }

    override fun onDetached() {
        model.switchedData.removeObserver(itemsObserver)
    }
}
