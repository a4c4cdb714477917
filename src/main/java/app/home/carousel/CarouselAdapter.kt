/*
 * Builds the vertical list of home carousel rows: getItemType maps each item to a row kind,
 * createItemViewHolder builds the matching holder with the callbacks it needs, and bindItem hands
 * the item to that holder. Category items are typed by their CarouselType: HERO, GENRE,
 * STANDARD_GRID and TAGS each get their own holder, and every other type falls to the standard
 * tile row. ShowDetailsModel items get the show details holder. Standard tile rows share one
 * RecycledViewPool, and the options set before their holders are created decide whether they
 * prefetch.
 */
package app.home.carousel

import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.content.model.CarouselType
import app.ui.widgets.CarouselStyle
import au.com.velsarex.network.model.home.ClickThrough
import au.com.velsarex.network.model.home.Content
import listadapter.BaseListAdapter
import listadapter.ModelViewHolder

/**
 * Adapter used to display the different carousel types.
 */
class CarouselAdapter(
    private val lifecycleOwner: LifecycleOwner,
    useDarkBg: Boolean,
    private val carouselType: CarouselStyle,
    private val genreClickHandler: (Content) -> Unit,
    private val tileClickHandler: (Content) -> Unit,
    private val seasonClickHandler: (ClickThrough) -> Unit,
    private val onRetryHandler: (() -> Unit)?,
    private val onHeroClickHandler: (() -> Unit)?,
    private val onSynopsisHandler: ((Content) -> Unit)?,
    private val onTagsHandler: ((Content) -> Unit)?
) : BaseListAdapter<Any, ModelViewHolder<*>>() {

    /**
     * View type ids returned by getItemType and switched on in createItemViewHolder; they only
     * need to be distinct from each other.
     */
    private companion object {
        private const val CAROUSEL_HERO = 0
        private const val CAROUSEL_DEFAULT = 1
        private const val CAROUSEL_GENRE = 2
        private const val CAROUSEL_GRID = 3
        private const val CAROUSEL_SHOW_DETAILS = 4
        private const val CAROUSEL_SEASON_SELECTOR = 5
    }

    /**
     * Set on every standard tile row's inner RecyclerView, so tile views scrolled off one row can
     * be reused by another row instead of being inflated again.
     */
    val recycledViewPool = RecyclerView.RecycledViewPool()

    /**
     * Page options: with preFetchCarousels, each tile row's list prefetches more tiles ahead of a scroll;
     * isGenrePage marks the genre landing page's adapter.
     */
    class Options(var preFetchCarousels: Boolean = false, var isGenrePage: Boolean = false)

    /**
     * The fields are mutable, but preFetchCarousels is only read when a standard tile holder is
     * created, so set it before the list first lays out its rows.
     */
    val options = Options()

    /**
     * Any item that is neither a CarouselCategoryViewModel nor a ShowDetailsModel throws through
     * error(), so the list may hold only these two model kinds.
     */
    override fun getItemType(position: Int): Int {
        return when (val item = items[position]) {
            is CarouselCategoryViewModel -> when (item.categoryType) {
                CarouselType.HERO -> CAROUSEL_HERO
                CarouselType.GENRE -> CAROUSEL_GENRE
                CarouselType.STANDARD_GRID -> CAROUSEL_GRID
                CarouselType.TAGS -> CAROUSEL_SEASON_SELECTOR
                else -> CAROUSEL_DEFAULT
            }
            is ShowDetailsModel -> CAROUSEL_SHOW_DETAILS
            else -> error("Unknown item type: $item")
        }
    }

    /**
     * The holder was created from getItemType for this same position, so each cast matches the
     * item kind. ShowDetailsViewHolder is the only holder that takes a ShowDetailsModel.
     */
    override fun bindItem(holder: ModelViewHolder<*>, position: Int) {
        val item = items[position]

        when (holder) {
            is GenreCarouselViewHolder -> {
                holder.bind(item as CarouselCategoryViewModel)
            }
            is HeroCarouselViewHolder -> {
                holder.bind(item as CarouselCategoryViewModel)
            }
            is StandardTileCarouselHolder -> {
                holder.bind(item as CarouselCategoryViewModel)
            }
            is ShelfViewHolder -> {
                holder.bind(item as CarouselCategoryViewModel)
            }
            is ShowDetailsViewHolder -> {
                holder.bind(item as ShowDetailsModel)
            }
            is SeasonSelectorViewHolder -> {
                holder.bind(item as CarouselCategoryViewModel)
            }
            else -> error("Unknown view holder type: $holder")
        }
    }

    /**
     * Each branch passes only the callbacks that holder uses; the nullable handlers are forwarded
     * as they are.
     */
    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): ModelViewHolder<*> {
        return when (viewType) {
            CAROUSEL_HERO -> {
                HeroCarouselViewHolder(parent, lifecycleOwner, carouselType, tileClickHandler, onSynopsisHandler, onTagsHandler)
            }
            CAROUSEL_GENRE -> {
                GenreCarouselViewHolder(
                    parent,
                    lifecycleOwner,
                    genreClickHandler
                )
            }
            CAROUSEL_GRID -> {
                ShelfViewHolder(
                    parent,
                    tileClickHandler
                )
            }
            CAROUSEL_SHOW_DETAILS -> {
                ShowDetailsViewHolder(parent, lifecycleOwner, tileClickHandler, onRetryHandler, onHeroClickHandler)
            }
            CAROUSEL_SEASON_SELECTOR -> {
                SeasonSelectorViewHolder(parent, lifecycleOwner, seasonClickHandler)
            }
            CAROUSEL_DEFAULT -> {
                StandardTileCarouselHolder(
                    parent,
                    lifecycleOwner,
                    tileClickHandler
                ).apply {
                    recyclerView.setRecycledViewPool(recycledViewPool)
                    // The safe cast skips prefetching when the row's layout manager is not a
                    // LinearLayoutManager; otherwise four tiles are laid out ahead when the row
                    // scrolls into view.
                    if (options.preFetchCarousels) (recyclerView.layoutManager as? LinearLayoutManager)?.initialPrefetchItemCount = 4
                }
            }
            else -> error("Unknown view type: $viewType")
        }
    }
}
