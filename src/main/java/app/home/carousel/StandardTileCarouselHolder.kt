/*
 * Shows one horizontal row of video tiles that wraps around when there are more tiles than fit
 * across the screen. The init block sizes the TileCarouselAdapter from the screen width and wires
 * the swipe indicator and scroll listeners. Every scroll state change saves the layout state into
 * the model's stateRestoreParcel. restoreScrollPosition later reapplies that state, or otherwise
 * aligns the row to its first tile. onAttached and onDetached must stay paired, because the
 * observer is registered without a lifecycle.
 */
package app.home.carousel

import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.DisplayUtils
import base.AppContext
import analytics.Resource
import app.listener.TaskHandler
import au.com.velsarex.ares.R
import au.com.velsarex.ares.databinding.ItemStandardTileCarouselBinding as StandardTileCarouselBinding
import au.com.velsarex.common.carousel.CarouselIndicatorMobile
import au.com.velsarex.widgets.core.StmRecyclerView
import au.com.velsarex.widgets.core.StmTextView
import au.com.velsarex.network.model.home.Content
import listadapter.ModelViewHolder

class StandardTileCarouselHolder(parent: ViewGroup, private val lifecycleOwner: LifecycleOwner, tileClickedHandler: (Content) -> Unit) :
    ModelViewHolder<Any>(parent, R.layout.item_standard_tile_carousel) {
    companion object {
        const val initialPageIndex = 0
    }

    /**
     * The property initialisers below read binding.value, so binding happens while the holder is
     * being constructed.
     */
    private val binding = lazy {
        StandardTileCarouselBinding.bind(itemView)
    }
    val recyclerView: StmRecyclerView = binding.value.itemStandardTileCarouselRecyclerView
    val swipeIndicator: CarouselIndicatorMobile = binding.value.itemStandardTileCarouselSwipeIndicator
    val titleText: StmTextView = binding.value.itemStandardTileCarouselText
    private val itemSpacing: Int = AppContext.get().resources.getDimensionPixelSize(R.dimen.spacing_s)
    private val scrollIndicatorObserver = TaskHandler(this, 2)
    var isScrolling = false
    private var hasOverflow: Boolean = false

    /**
     * Valid only after init has set the adapter; any other adapter on this RecyclerView makes the
     * cast throw.
     */
    private val tileAdapter: TileCarouselAdapter
        get() = recyclerView.adapter as TileCarouselAdapter

    fun restoreScrollPosition() {
        // Falls back to an empty list while switchedData holds anything other than Resource.Data,
        // so a loading row never counts as overflowing.
        val items = ((model as CarouselCategoryViewModel).switchedData.value as? Resource.Data<*>)?.data as List<Content>? ?: emptyList()
        // True when the adapter reports more positions than there are contents, as the wrapping
        // tile list does.
        hasOverflow = items.isNotEmpty() && tileAdapter.itemCount > items.size
        val savedState = (model as CarouselCategoryViewModel).stateRestoreParcel.value
        // A saved layout state takes priority, so a row the user has scrolled keeps its place even
        // when it overflows.
        when {
            savedState != null -> {
                recyclerView.layoutManager?.onRestoreInstanceState(savedState)
            }

            // This code manipulates the position of the item and the offset of the carousel so
            // the items are aligned to the left edge of the recycler view on the first load
            hasOverflow -> {
                // This is necessary to ensure index of view always stays the first after creation
                val initialPosition = Int.MAX_VALUE / 2
                // Moves to a multiple of the content count, so position % size is 0 and the first
                // tile is shown. For example, with 5 items, 1073741823 rem 5 = 3, giving index
                // 1073741820.
                val initialIndex = (initialPosition - initialPosition.rem(Math.max(1, items.size)))
                (recyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(initialIndex, itemSpacing)
                // A wrapping row has no ends, so the padding is dropped and the offset alone keeps
                // the first tile off the left edge.
                recyclerView.setPadding(0, 0, 0, 0)
            }

            else -> {
                (recyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(initialPageIndex, itemSpacing)
                // A short row has real ends, so padding on both sides spaces its first and last
                // tiles.
                recyclerView.setPadding(itemSpacing, 0, itemSpacing, 0)
            }
        }
        // The swipe indicator is shown only for rows that wrap.
        swipeIndicator.isInvisible = !hasOverflow
    }

    init {
        val width = DisplayUtils.ScreenMetrics.getScreenWidth(parent)
        val calculateTileWidth = VideoTileViewHolder.TileWidthCalculator.calculateTileWidth(width)
        // Number of tiles that fit across the screen, rounded up. For example, width 1080 and tile
        // width 400 give ceil(2.7) = 3, so rows with more than 3 items wrap.
        val itemCount = Math.ceil(width.toDouble() / calculateTileWidth).toInt()
        recyclerView.adapter = TileCarouselAdapter(itemCount, tileClickedHandler)
        // Every scroll state change stores the layout manager's state in the model, and
        // restoreScrollPosition reads it back when the row is shown again.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                isScrolling = true

                (model as CarouselCategoryViewModel).stateRestoreParcel.value = recyclerView.layoutManager!!.onSaveInstanceState()

                isScrolling = false
            }
        })
        // Must run after the adapter is set above, because the indicator, the data observer and
        // the scroll listener all work against this adapter.
        swipeIndicator.onAdapterChanged(recyclerView)
        (recyclerView.adapter)?.registerAdapterDataObserver(CarouselAdapterObserver(swipeIndicator, recyclerView))
        recyclerView.addOnScrollListener(IndicatorScrollListener(swipeIndicator))
    }

    /**
     * observeForever is not tied to a lifecycle, so the matching removal in onDetached keeps the
     * observer from staying registered after the row leaves the screen.
     */
    override fun onAttached() {
        (model as CarouselCategoryViewModel).stateRestoreParcel.observeForever(scrollIndicatorObserver)
    }

    override fun onDetached() {
        (model as CarouselCategoryViewModel).stateRestoreParcel.removeObserver(scrollIndicatorObserver)
    }

    /**
     * The title and retry flag are set before observing, so the first data the adapter receives is
     * shown under the right header with retry allowed.
     */
    override fun onBind(model: Any) {
        model as CarouselCategoryViewModel

        titleText.text = model.categoryTitle
        tileAdapter.loadingState.retryable = true
        tileAdapter.observeData(lifecycleOwner, model.switchedData, CarouselVisibilityUpdater(this))
    }
}
