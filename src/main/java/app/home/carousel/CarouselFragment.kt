/*
 * Hosts a vertical list of carousels in a RecyclerView and serves as the base for carousel
 * screens, whose subclasses supply the list view and a presenter that holds analytics, disposables
 * and the content repository. onViewCreated installs a CarouselAdapter whose tile callbacks route
 * back into this class, plus an item decoration that tightens hero spacing and a scroll listener
 * that pins the top hero row and refreshes its alphas. Hero view holders on screen are restarted
 * in onResume and halted in onStop. A watchlist tap tracks an analytics event, sends a request to
 * the repository, and swaps in a copy of the tile whose watchlist button is flipped.
 */
package app.home.carousel

import android.graphics.Rect
import android.os.Bundle
import android.transition.ChangeBounds
import android.transition.ChangeImageTransform
import android.transition.TransitionSet
import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.disposeIfNotDisposed
import analytics.joinParams
import analytics.parseKeyValuePairs
import base.AppContext
import app.base.BaseFragment
import dimens.DimensionHelpers
import app.analytics.AnalyticsTracker
import app.cast2.CastManager
import app.content.model.CarouselType
import app.content.model.NavSectionType
import navigation.Navigator
import app.ui.widgets.CarouselStyle
import au.com.velsarex.ares.R
import au.com.velsarex.common.widgets.AppTopBar
import au.com.velsarex.widgets.core.StmRecyclerView
import au.com.velsarex.network.model.home.Button
import au.com.velsarex.network.model.home.ClickThrough
import au.com.velsarex.network.model.home.Content
import javax.inject.Inject
import kotlin.math.abs
import kotlin.math.min

/**
 * Base [Fragment] for carousel items
 */
abstract class CarouselFragment(@LayoutRes layoutId: Int) : BaseFragment(layoutId) {
    /**
     * Subclasses provide this, and it must use a LinearLayoutManager because several methods here
     * cast its layout manager to one.
     */
    abstract val recyclerView: StmRecyclerView
    abstract val presenter: CarouselAnalyticsViewModel

    @Inject
    lateinit var bottomSheetNavigation: Navigator

    @Inject
    lateinit var castManager: CastManager

    /**
     * Read once in onViewCreated and handed to the adapter, so overriding it later has no effect
     * on an adapter that already exists.
     */
    open val screenType = CarouselStyle.OTHER

    private val topSpacing = DimensionHelpers.getDimenPx(R.dimen.spacing_none, AppContext.get())
    private val bottomOverlapVisibleAbove = DimensionHelpers.getDimenPx(R.dimen.carousel_page_header_visible_above, AppContext.get())
    private val bottomOverlapHeight = DimensionHelpers.getDimenPx(R.dimen.carousel_page_header_height, AppContext.get())
    /**
     * Together with heroGradientHeight, this value is taken off the bottom offset of a hero row so
     * the row below overlaps it.
     */
    private val heroOverlap = DimensionHelpers.getDimenPx(R.dimen.hero_carousel_overlap, AppContext.get())
    private val heroGradientHeight = DimensionHelpers.getDimenPx(R.dimen.hero_below_gradient_height, AppContext.get())

    /**
     * Fills the carouselLocation placeholder and is the location passed with carousel click
     * tracking.
     */
    var screenName: String = ""
    /**
     * Gates only the watchlist analytics event; the toggle and the network request still run when
     * it is false.
     */
    var trackingEnabled: Boolean = true

    open val topBar: AppTopBar?
        get() = null

    /** Where the screens send their screen views: the presenter's analytics manager. */
    val analyticsTracker: AnalyticsTracker
        get() = presenter.analyticsManager

    /**
     * Both transitions run together, so bounds and image matrix animate at the same time on shared
     * element entry.
     */
    init {
        // lets the view of each carousel animate in the shared element transition
        sharedElementEnterTransition = TransitionSet().apply {
            setOrdering(TransitionSet.ORDERING_TOGETHER)
            this.addTransition(ChangeBounds())
            this.addTransition(ChangeImageTransform())
        }
    }

    open fun onGenreItemClicked(content: Content) {}

    open fun onSeasonSelectorClick(clickThrough: ClickThrough) {}

    open fun onTileWatchClicked(content: Content) {}

    fun openContent(content: Content) {
        presenter.trackCarouselClick(content, screenName, isSubCarousel = false)
    }

    fun onWatchListButtonClick(content: Content) {
        if (trackingEnabled) {
            // Read before the toggle, so it holds the old state; a selected button produces the
            // "remove-from-watchlist" label.
            val isInWatchlist = content.data?.clickThrough?.buttons
                    ?.firstOrNull { it.type == NavSectionType.WATCHLIST }?.isSelected ?: false
            val eventParams = presenter.getAnalyticsMapping()?.eventTracking?.carouselTracking?.watchlist
            if (eventParams != null) {
                // fills the carousel placeholders of the watchlist event before tracking it
                val details = content.data
                // An empty category label falls back to the content id, and a null id becomes an
                // empty string below.
                val categoryId = if (content.categoryLabel.isEmpty()) details?.id else content.categoryLabel
                val params = eventParams.joinParams()
                        .replace("\${carouselLocation}", screenName)
                        .replace("\${carouselTileLabel}", content.data?.clickThrough?.title ?: "")
                        .replace("\${carouselTileType}", content.data?.contentType ?: "")
                        .replace("\${carouselPositionX}", content.positionX.toString())
                        .replace("\${carouselPositionY}", content.positionY.toString())
                        .replace("\${watchlistContent}", content.data?.clickThrough?.title ?: "")
                        .replace("\${watchlistContentType}", content.data?.contentType ?: "")
                        .replace("\${watchlistCategoryID}", categoryId ?: "")
                        .replace("\${carouselCTALabel}",
                                if (isInWatchlist) "remove-from-watchlist" else "add-to-watchlist")
                // The joined parameter string is parsed back into pairs, and nothing is tracked
                // unless the mapping has a data.event.name entry.
                eventParams["data.event.name"]?.let { eventName ->
                    presenter.analyticsManager.trackAction(eventName, params.parseKeyValuePairs())
                }
            }
        }

        // The toggle is applied only to a hero holder at the first fully visible position; if that
        // position is -1 or not a hero, the method returns after tracking.
        val firstItem = (recyclerView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
        val holder = this@CarouselFragment.recyclerView.findViewHolderForAdapterPosition(
                firstItem) as? HeroCarouselViewHolder ?: return
        val items = holder.carouselAdapter.items

        // A tile that is not in the hero adapter's list falls back to index 0.
        val index = items.indexOf(content).takeIf { it >= 0 } ?: 0
        val data = content.data
        val details = data?.clickThrough
        val cta = details?.buttons
        val watchlistUrl = content.links?.watchlist
        val watchList = cta?.firstOrNull { it.type == NavSectionType.WATCHLIST }
        // The new selection state is the inverse of the current one, so a missing button counts as
        // unselected and makes isOn true.
        val isOn = !(watchList?.isSelected ?: false)

        holder.startAutoScroll()

        if (watchlistUrl != null) {
            // The subscription is kept in the presenter's disposables, and both its result and its
            // error are ignored, so the local flip is not reverted if the request fails.
            presenter.disposables.add(presenter.contentRepository.fetchCategoriesForUrl(watchlistUrl, isOn).subscribe({}, {}))
        }

        // Copies the button list and swaps in a flipped copy of the watchlist button; if the list
        // was null, newCTA stays null.
        val newCTA = cta?.toMutableList()?.let {
            if (watchList != null) {
                val watchListIndex = it.indexOf(watchList)
                it[watchListIndex] = watchList.copy(isSelected = isOn)
            }
            it
        }
        val newData = data?.copy(clickThrough = details?.copy(buttons = newCTA))
        val newItems = items.toMutableList().apply {
            // Replaces the tile with an immutable copy, then the full list is assigned so the
            // adapter sees a new list.
            this[index] = content.copy(contentData = newData)
        }.toList()
        holder.carouselAdapter.items = newItems
        holder.updateItemAlphas()
    }

    /**
     * The injected Navigator must be a BottomSheetNavigator, otherwise this cast throws
     * ClassCastException.
     */
    private fun onMoreButtonClick(content: Content) {
        (bottomSheetNavigation as BottomSheetNavigator).showContentMenu(content, ContentMenuCallback(this))
    }

    open fun onEpisodeTabClick() {}

    open fun trackScreenFromEpisodeTabs() {}

    /**
     * True only when this is the last CarouselFragment in the parent manager's fragment list.
     */
    fun isTopCarousel() =
            parentFragmentManager.fragments.findLast { it is CarouselFragment } == this

    /**
     * Re-enables each visible hero model and restarts its auto-scroll, returning early when no
     * visible range exists (positions are -1 on an empty list).
     */
    fun resetVisibleItems() {
        val lastCarouselAdapter =
                (recyclerView.layoutManager as LinearLayoutManager).let { llm ->
                    val firstIndex = llm.findFirstVisibleItemPosition()
                    val lastIndex = llm.findLastVisibleItemPosition()
                    if (firstIndex < 0 || lastIndex < 0 || firstIndex > lastIndex) {
                        return
                    }
                    (firstIndex..lastIndex)
                            .mapNotNull { index -> recyclerView.findViewHolderForAdapterPosition(index) as? HeroCarouselViewHolder }
                }

        lastCarouselAdapter.forEach { holder ->
            val model = holder.model as CarouselItem
            model.disabled = false
            holder.startAutoScroll()
            isTopCarousel()
        }
    }

    /**
     * Mirrors resetVisibleItems by disposing each visible hero holder's auto-scroll and running
     * its recycle action.
     */
    fun stopVisibleItems() {
        val lastCarouselAdapter =
                (recyclerView.layoutManager as LinearLayoutManager).let { llm ->
                    val firstIndex = llm.findFirstVisibleItemPosition()
                    val lastIndex = llm.findLastVisibleItemPosition()
                    if (firstIndex < 0 || lastIndex < 0 || firstIndex > lastIndex) {
                        return
                    }
                    (firstIndex..lastIndex)
                            .mapNotNull { index -> recyclerView.findViewHolderForAdapterPosition(index) as? HeroCarouselViewHolder }
                }

        lastCarouselAdapter.forEach { holder ->
            holder.autoScrollDisposable.disposeIfNotDisposed()
            holder.recycleAction()
        }
    }

    /**
     * Resume and stop are paired, so hero auto-scroll runs only while the fragment is active.
     */
    override fun onResume() {
        super.onResume()
        resetVisibleItems()
    }

    override fun onStop() {
        super.onStop()
        stopVisibleItems()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Paging slop makes vertical drags less likely to steal horizontal carousel swipes.
        recyclerView.setScrollingTouchSlop(RecyclerView.TOUCH_SLOP_PAGING)
        // isTopCarousel is evaluated once here, so a later change in fragment order does not reach
        // this adapter.
        recyclerView.adapter = CarouselAdapter(
                viewLifecycleOwner,
                isTopCarousel(),
                screenType,
                ::onGenreItemClicked,
                ::onTileWatchClicked,
                ::onSeasonSelectorClick,
                ::onEpisodeTabClick,
                ::trackScreenFromEpisodeTabs,
                ::onWatchListButtonClick,
                ::onMoreButtonClick
        )

        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)

                // Position is -1 for views that are not bound to an adapter position, and those
                // views get no offset.
                val position = parent.getChildAdapterPosition(view)
                carouselAdapter.items.also {
                    if (it.isEmpty() || position <= -1) return // do nothing
                }

                val currentItem = carouselAdapter.items[position] as? CarouselItem
                val nextItem = if (position < carouselAdapter.items.size - 1) {
                    carouselAdapter.items[position + 1] as? CarouselItem
                } else {
                    null
                }
                // True when there is no next item or the next item has a category title; a hero
                // row in last position therefore counts as hidden.
                val nextIsHiddenByFragment =
                        nextItem?.let { it.categoryTitle != null } ?: true

                // A negative bottom offset pulls the following view up over the hero by
                // heroOverlap plus heroGradientHeight pixels.
                if (currentItem?.categoryType == CarouselType.HERO && nextIsHiddenByFragment) {
                    outRect.bottom -= heroOverlap + heroGradientHeight
                } else if (position == 0 && currentItem?.categoryType == CarouselType.STANDARD && nextIsHiddenByFragment) {
                    // Only a STANDARD carousel at position 0 gets the top spacing.
                    outRect.top += topSpacing
                }

            }
        })
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The subclass hook runs before the hero holders are adjusted on each scroll
                // event.
                this@CarouselFragment.onRecyclerScrolled(recyclerView)
                val llm = recyclerView.layoutManager as LinearLayoutManager
                val firstIndex = llm.findFirstVisibleItemPosition()
                val lastIndex = llm.findLastVisibleItemPosition()
                val firstChild = recyclerView.getChildAt(0)

                // When both indices are -1 this loop runs once with -1, which finds no holder and
                // continues.
                for (index in firstIndex..lastIndex) {
                    val holder = recyclerView.findViewHolderForAdapterPosition(index) as? HeroCarouselViewHolder
                            ?: continue
                    if (firstChild != null && index == firstIndex) {
                        // Offsets the first hero by the amount it has scrolled above the top: a
                        // top of -120 gives a translation of 120, while a top of 30 gives 0.
                        holder.itemView.translationY =
                                abs(min(holder.itemView.top, 0)).toFloat()
                    }

                    holder.updateItemAlphas()
                }
            }
        })

        // Only screens that expose a top bar get the cast button set up.
        topBar?.let { castManager.setButtonVisibility(it.castButton, R.drawable.ic_mediaroute_custom_btn) }
    }

    /**
     * No-op by default; subclasses override it to react to list scrolling.
     */
    open fun onRecyclerScrolled(recyclerView: RecyclerView) {}

    /**
     * The cast throws if it is read before onViewCreated has set the adapter.
     */
    val carouselAdapter: CarouselAdapter
        get() = (recyclerView.adapter as CarouselAdapter)
}
