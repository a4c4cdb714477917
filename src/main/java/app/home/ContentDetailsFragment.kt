package app.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import analytics.Resource
import analytics.ViewModelProviderFactory
import analytics.getOrNull
import analytics.toScreenTracking
import androidx.compose.ui.platform.e2_2
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.material.tabs.TabLayout
import app.content.model.CarouselType
import app.content.model.ContentItemType
import app.home.carousel.CarouselFragment
import app.home.carousel.HeroCarouselViewHolder
import app.home.carousel.SeasonListAdapter
import app.home.carousel.SeasonSelectorViewHolder
import app.home.carousel.ShowDetailsViewHolder
import app.ui.widgets.CarouselStyle
import au.com.velsarex.ares.App
import au.com.velsarex.ares.R
import au.com.velsarex.ares.databinding.FragmentContentDetailsBinding
import au.com.velsarex.common.widgets.AppTopBar
import au.com.velsarex.widgets.core.StmRecyclerView
import au.com.velsarex.network.model.analytics.screen.ContentScreen
import au.com.velsarex.network.model.home.ClickThrough
import au.com.velsarex.network.model.home.Content
import au.com.velsarex.utils.extensions.viewLifecycleAwareProperty
import contentnavigation.ContentNavigator
import movies.MoviesNavigator
import navigation.Navigator
import events.ScreenEvent
import javax.inject.Inject

class ContentDetailsFragment : CarouselFragment(R.layout.fragment_content_details) {

    /**
     * Injected in onCreate before super.onCreate. The lazy presenter needs it, so the presenter
     * must not be read before injection.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProviderFactory<HomeViewModel>

    @Inject
    lateinit var navigation: Navigator

    /**
     * Only the SHOW branch of buildTrackingEvent reads this. If it is null or its value is not
     * Resource.Data, the show headline is empty and that branch returns ScreenEvent.EMPTY.
     */
    var contentsLiveData: LiveData<Resource<List<Content>>>? = null

    // Tracks the screen once the current section's row has loaded (CallbackDispatcher kind 0 moves it
    // onto each new row).
    val rowObserver = MultiCaseObserver(this, 0)

    /**
     * Built on first access and registered with the base class once. Later reads reuse the same
     * instance.
     */
    override val presenter: HomeViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[HomeViewModel::class.java].also { registerViewModel(it) }
    }
    val viewModel: HomeViewModel get() = presenter

    /**
     * Binding
     */
    private var binding: FragmentContentDetailsBinding by viewLifecycleAwareProperty()
    /**
     * Like the other binding accessors below, this works only while the view exists, because the
     * binding is tied to the view lifecycle.
     */
    val itemSeasonsRecyclerView get() = binding.itemSeasonsRecyclerView

    override val recyclerView: StmRecyclerView get() = binding.showDetailsPageRecyclerView

    val tabLayout get() = binding.showDetailsTabs

    override val topBar: AppTopBar get() = binding.appTopBar

    /**
     * Read from the arguments on every access, under the same key that newInstance writes. It is
     * null when the fragment was created without newInstance.
     */
    val clickThrough: ClickThrough? get() = getOrCreateArguments().getParcelable("key_click_through")

    /**
     * Initialisation
     */
    val tabSelectedListener by lazy {
        // The page's own tab listener: the picked tab becomes the tabbed section's selected page.
        object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val section = viewModel.tabbedSection ?: return
                section.selectedItem = section.pageItems.getOrNull(tab.position)
                // The check skips a redundant write. LiveData notifies observers on every
                // assignment, even when the value is unchanged.
                if (section.selectedTabIndex.value != tab.position) {
                    section.selectedTabIndex.value = tab.position
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        }
    }

    // Resets the details page when a different season is selected
    override fun onSeasonSelectorClick(clickThrough: ClickThrough) {
        // Picking the season that is already loaded changes nothing, because only a different URL
        // passes this check. For a new season, the hero row at position 0 is reset, the new
        // click-through is posted, and the tabbed section returns to its first tab with nothing
        // selected.
        if (viewModel.clickThroughTrigger.value?.url != clickThrough.url) {
            // This returns null when row 0 is not currently bound, for example after scrolling
            // away. In that case nothing is reset.
            val firstVisibleItem = recyclerView.findViewHolderForAdapterPosition(0)
            if (firstVisibleItem != null) {
                when (firstVisibleItem) {
                    is HeroCarouselViewHolder -> {
                        firstVisibleItem.resetViews()
                    }
                    else -> {}
                }
            }
            // postValue applies later on the main thread. The section fields and selectedTab below
            // change immediately, before observers see the new click-through.
            viewModel.clickThroughTrigger.postValue(clickThrough)
            viewModel.tabbedSection?.selectedItem = null
            viewModel.tabbedSection?.selectedTabIndex?.postValue(0)
            viewModel.selectedTab = 0
        }
    }

    private val reloadCallback = { _: Any ->
    }

    /**
     * Visits every adapter position, but only rows that currently have a bound view holder produce
     * a child. Off-screen positions give null and fall through the when.
     */
    override fun onRecyclerScrolled(recyclerView: RecyclerView) {
        (0 until (recyclerView.adapter?.itemCount ?: 0)).forEach { position ->
            val child = recyclerView.findViewHolderForAdapterPosition(position)
            when (child) {
                is SeasonSelectorViewHolder -> {
                    // While the inline season row is still below the top (top > 0), the pinned
                    // season list is hidden and the row stays opaque. For example, top 120 gives
                    // GONE and alpha 1, while top -5 gives VISIBLE and alpha 0.
                    itemSeasonsRecyclerView.visibility =
                        if (child.itemView.top > 0) View.GONE else View.VISIBLE

                    child.itemView.alpha = if (child.itemView.top > 0) 1f else 0f
                }
                is ShowDetailsViewHolder -> {
                    // The threshold depends on whether the pinned season bar is showing. For
                    // example, with a margin of 48 px and a pinned bottom of 100, a row top of 60
                    // gives 108 < 100, which is false. The pinned tabs then get alpha 0 and the
                    // inline tabs alpha 1.
                    val isEpisodeTabMoreThanOnScreen = if (itemSeasonsRecyclerView.visibility == View.VISIBLE) {
                        child.itemView.top + requireContext().resources.getDimension(R.dimen.show_tab_layout_top_margin) < itemSeasonsRecyclerView.bottom
                    } else {
                        child.itemView.top < requireContext().resources.getDimension(R.dimen.show_tab_layout_top_margin)
                    }
                    // The two tab layouts always get opposite alphas, so only one set of tabs is
                    // visible at a time.
                    tabLayout.alpha = if (isEpisodeTabMoreThanOnScreen) 1f else 0f
                    child.tabLayout.alpha = if (isEpisodeTabMoreThanOnScreen) 0f else 1f
                }
            }
        }
    }

    /**
     * Lifecycle
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection has to come before super.onCreate so that injected fields exist for anything
        // the base class does during creation.
        App.app.component.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The base class inflates the layout passed to its constructor. The binding is attached
        // only when a view came back.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        if (view != null) {
            binding = FragmentContentDetailsBinding.bind(view)
        }
        return view
    }

    override fun onStop() {
        // Saves the scroll position into the view model so it outlives this view. The !! throws if
        // the RecyclerView has no layout manager.
        viewModel.recyclerViewState.postValue(recyclerView.layoutManager!!.onSaveInstanceState())
        // Stores -1 when there is no tabbed section or no selected index.
        viewModel.selectedTab = viewModel.tabbedSection?.selectedTabIndex?.value ?: -1
        // Paired with the addOnTabSelectedListener call in onResume, so the listener is registered
        // once per start.
        tabLayout.removeOnTabSelectedListener(tabSelectedListener)
        super.onStop()
    }

    /**
     * SHOW and SHOWS_ASSET share the show page style. ASSET and unknown types fall to OTHER.
     */
    override val screenType
        get() = when (clickThrough?.type) {
            ContentItemType.SHOW,
            ContentItemType.SHOWS_ASSET,
            -> {
                CarouselStyle.SHOW_PAGE
            }
            ContentItemType.MOVIES_ASSET -> CarouselStyle.MOVIE_PAGE

            ContentItemType.COLLECTION -> CarouselStyle.COLLECTION
            else -> CarouselStyle.OTHER
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Turns off the base class's own tracking. This fragment sends its screen event through
        // trackScreen.
        trackingEnabled = false
        viewModel.onNavigate = {
            carouselAdapter.removeItem(it)
        }

        topBar.apply {
            this.setBackgroundColor(requireContext().getColor(R.color.app_top_bar_background_color))
            hamburgerVisibility = false
            backButtonVisibility = true
            titleText = clickThrough?.title ?: ""
            searchVisibility = true
            castVisibility = true
            // The injected Navigator must actually be a MoviesNavigator; otherwise this cast
            // throws when search is tapped.
            setSearchCallback { (navigation as MoviesNavigator).openSearch(screenName) }
        }

        itemSeasonsRecyclerView.adapter = SeasonListAdapter(
            ::onSeasonSelectorClick,
            SeasonSelectorViewHolder.DIFF_CALLBACK
        )
        // Stable ids plus disabled change animations let updated rows rebind in place without the
        // change cross-fade.
        // The carousel adapter (a LoadingAdapter) registers its own data observer when built, after
        // which RecyclerView refuses to change its stable ids; its rows give none (NO_ID), so it keeps none.
        val animator = recyclerView.itemAnimator
        if (animator is SimpleItemAnimator) {
            animator.supportsChangeAnimations = false
        }
        // The argument is posted only on first use. If the view is recreated with the same view
        // model, the season the user picked last is kept.
        if (viewModel.clickThroughTrigger.value == null) {
            viewModel.clickThroughTrigger.postValue(clickThrough)
        }
        // Observation is tied to the view lifecycle, so it stops when the view is destroyed, not
        // when the fragment is.
        viewModel.contentLiveData.observe(this.viewLifecycleOwner, CallbackDispatcher(this, 0))
        // Runs before any content has loaded. The event can therefore be ScreenEvent.EMPTY until
        // trackScreen is called again.
        trackScreen()
    }

    // Builds the screen tracking event for the current click-through type
    private fun buildTrackingEvent(screen: ContentScreen?, clickThrough: ClickThrough?): ScreenEvent {
        // A missing click-through or title becomes an empty string. Each branch below substitutes
        // that empty string into its template.
        val title = clickThrough?.title.orEmpty()
        return when (clickThrough?.type) {
            ContentItemType.ASSET -> {
                // We look at the data in panel 0, content 0 for any Asset data
                val panelType = getOrNull(0, (viewModel.assetSection?.switchedData?.value as? Resource.Data<List<Content>>)?.data)?.data?.playback?.info?.type.orEmpty()
                val headline = getOrNull(0, (viewModel.assetSection?.switchedData?.value as? Resource.Data<List<Content>>)?.data)?.data?.contentDisplay?.headline.orEmpty()

                val mapping = screen?.asset
                val screenName = mapping?.screenName?.let {
                    // The mapping's screen-name template is passed together with pairs of a
                    // placeholder and its current value.
                    e2_2.z(
                        it,
                        "\${panels[0].contents[0].data.playback.info.type}" to panelType,
                        "\${panels[0].contents[0].data.contentDisplay.headline}" to headline,
                        "\${panels[0].contents[0].data.clickthrough.title}" to title
                    )
                }.orEmpty()
                // screenName is assigned before the fail-fast return, so the fragment keeps the
                // computed name even when no event is sent.
                this.screenName = screenName

                // fail fast checks
                if (panelType.isEmpty() || title.isEmpty()) return ScreenEvent.EMPTY

                // The secondary event name gets only the playback-type placeholder replaced.
                mapping?.toScreenTracking(this.screenName, screenSec0 = mapping.secondaryEventName.replace("\${panels[0].contents[0].data.playback.info.type}", panelType))
            }
            ContentItemType.MOVIES_ASSET -> {
                val mapping = screen?.moviesAsset
                // This branch has no fail-fast check, so an empty title still produces an event
                // with the placeholder replaced by nothing.
                val screenName = mapping?.screenName?.replace("\${clickthrough.title}", title).orEmpty()
                this.screenName = screenName

                mapping?.toScreenTracking(screenName)
            }
            ContentItemType.SHOW -> {
                // The headline comes from the one tag label with teamA == true. singleOrNull gives
                // null for zero matches or for two or more, and either case ends in
                // ScreenEvent.EMPTY.
                val headline = (contentsLiveData?.value as? Resource.Data<List<Content>>)?.data?.mapNotNull { it.data?.contentDisplay?.tagLabel }?.singleOrNull { it.teamA == true }?.title.orEmpty()
                // This uses the tab title currently selected. That is why
                // trackScreenFromEpisodeTabs rebuilds the event after a tab change.
                val selectedTabTitle = viewModel.tabbedSection?.selectedItem?.categoryTitle.orEmpty()

                val mapping = screen?.show
                val screenName = mapping?.screenName?.let {
                    e2_2.z(
                        it,
                        "\${clickthrough.title}" to title,
                        "\${contentDisplay.tagLabel.title}" to headline,
                        "\${panels.title}" to selectedTabTitle
                    )
                }.orEmpty()
                this.screenName = screenName

                // fail fast checks
                if (headline.isEmpty()) return ScreenEvent.EMPTY

                mapping?.toScreenTracking(this.screenName)
            }
            ContentItemType.SHOWS_ASSET -> {
                // Only the first content of the shows-asset section is used. An empty
                // editorialLabel stops the event, but an empty headline does not.
                val headline = getOrNull(0, (viewModel.showsAssetSection?.switchedData?.value as? Resource.Data<List<Content>>)?.data)?.data?.contentDisplay?.headline.orEmpty()
                val subscriptionType = getOrNull(0, (viewModel.showsAssetSection?.switchedData?.value as? Resource.Data<List<Content>>)?.data)?.data?.contentDisplay?.editorialLabel.orEmpty()

                val mapping = screen?.showsAsset
                val screenName = mapping?.screenName?.let {
                    e2_2.z(
                        it,
                        "\${contentDisplay.headline}" to headline,
                        "\${contentDisplay.editorialLabel}" to subscriptionType
                    )
                }.orEmpty()
                this.screenName = screenName

                // fail fast checks
                if (subscriptionType.isEmpty()) return ScreenEvent.EMPTY

                mapping?.toScreenTracking(this.screenName)
            }
            ContentItemType.COLLECTION -> {
                val mapping = screen?.collection
                // The collection name placeholder is filled with the click-through title.
                val screenName = mapping?.screenName?.replace("\${collectionName}", title).orEmpty()
                this.screenName = screenName

                mapping?.toScreenTracking(screenName)
            }
            else -> {
                // Other types give null here. The elvis operator below turns that into
                // ScreenEvent.EMPTY, and a null mapping in any branch does the same.
                null
            }
        } ?: ScreenEvent.EMPTY
    }

    override fun onResume() {
        super.onResume()
        // Marks the page as loading on every resume and re-attaches the tab listener that onStop
        // removed.
        viewModel.loadingState.postValue(true)
        tabLayout.addOnTabSelectedListener(tabSelectedListener)
    }

    fun trackScreen() {
        // analyticsMapping may be null. The screen passed on is then null, and every branch ends
        // in ScreenEvent.EMPTY.
        val content = viewModel.analyticsMapping?.screenTracking
        analyticsTracker.trackScreen(buildTrackingEvent(content?.contentScreen, clickThrough = clickThrough))
    }

    override fun onEpisodeTabClick() {
        // If layout is already complete, the header alphas are recalculated now. Otherwise the
        // recalculation waits for the next layout pass, because view tops are not final until
        // then.
        if (ViewCompat.isLaidOut(recyclerView) && !recyclerView.isLayoutRequested) {
            onRecyclerScrolled(recyclerView)
        } else {
            recyclerView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    i: Int,
                    i1: Int,
                    i2: Int,
                    i3: Int,
                    i4: Int,
                    i5: Int,
                    i6: Int,
                    i7: Int,
                ) {
                    // The listener removes itself first, so it runs for exactly one layout pass.
                    view.removeOnLayoutChangeListener(this)
                    onRecyclerScrolled(recyclerView)
                }
            })
        }
    }

    override fun trackScreenFromEpisodeTabs() {
        trackScreen()
    }

    companion object {

        /**
         * Writes the click-through under the same key that the clickThrough getter reads.
         */
        fun newInstance(clickThrough: ClickThrough): ContentDetailsFragment {
            val fragment = ContentDetailsFragment()
            fragment.getOrCreateArguments().putParcelable("key_click_through", clickThrough)
            return fragment
        }
    }

    override fun onTileWatchClicked(content: Content) {
        // A click is tracked for every tile except hero tiles outside a collection page.
        // Navigation to the content happens in every case.
        if (!(content.carouselType == CarouselType.HERO && clickThrough?.type != ContentItemType.COLLECTION)) {
            val section = viewModel.analyticsMapping
            val screen = section?.screenTracking?.contentScreen

            val event = buildTrackingEvent(screen, clickThrough = clickThrough)
            // The computed screen event's name is sent along with the carousel click.
            viewModel.trackCarouselClick(content, event.name, false)
        }
        (navigation as ContentNavigator).openContent(content)
    }
}
