/*
 * Runs the search screen: it binds the layout, connects the search bar callbacks to the view
 * model, shows results in a grid through SearchResultsAdapter, and sends analytics built from
 * mapping templates. Typing two or more characters searches at once, while shorter text clears the
 * search and hides every result view. The launch arguments give a starting query, placed into the
 * search bar after layout, and the source screen reported in the opened event. Dragging the list,
 * losing focus, submitting or choosing a tile all hide the keyboard, and a chosen tile is opened
 * through the navigator.
 */
package search.ui

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.ViewModelProviderFactory
import analytics.joinParams
import analytics.parseKeyValuePairs
import analytics.toScreenTracking
import events.ScreenEvent
import app.base.BaseFragment
import app.genre.FragmentObserver
import app.navigation.ContentNavigator
import navigation.Navigator
import au.com.velsarex.ares.App
import au.com.velsarex.ares.R
import app.binding.FragmentSearchBinding
import au.com.velsarex.widgets.core.StmRecyclerView
import au.com.velsarex.network.model.home.Content
import au.com.velsarex.utils.extensions.viewLifecycleAwareProperty
import javax.inject.Inject
import scheduler.SchedulerProvider
import search.SearchViewModel

class SearchFragment : BaseFragment(R.layout.fragment_search) {

    @Inject
    lateinit var viewModelFactory: ViewModelProviderFactory<SearchViewModel>

    @Inject
    lateinit var settings: SchedulerProvider

    @Inject
    lateinit var navigation: Navigator

    private var resultsRecyclerView: StmRecyclerView? = null
    /**
     * Built on first access, after injection has set viewModelFactory; it is scoped to this
     * fragment through ViewModelProvider and handed once to registerViewModel.
     */
    val viewModel: SearchViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(SearchViewModel::class.java).also { registerViewModel(it) }
    }
    /**
     * Assigned in onCreateView from the inflated view and read by every handler below, so those
     * handlers assume a view exists.
     */
    var binding: FragmentSearchBinding by viewLifecycleAwareProperty()
    private val scrollListener = SearchScrollListener(this)
    private val itemDecoration = SearchItemDecoration()
    /**
     * Stays empty when the launch arguments carry no deeplink_query entry, and that empty text is
     * still written to the search bar.
     */
    internal var deeplinkQuery: String = ""
    private var sourceScreen = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection has to run before super.onCreate so the @Inject fields are set before anything
        // later in the lifecycle reads them, such as the lazy viewModel through viewModelFactory.
        App.app.component.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // When the base class inflates no view there is nothing to bind, so null is passed
        // through.
        if (view != null) {
            return view.apply {
                binding = FragmentSearchBinding.bind(this)
            }
        }
        return null
    }

    override fun onDestroyView() {
        // Detaches the scroll listener so the list no longer calls into this fragment once its
        // view is gone.
        resultsRecyclerView?.clearOnScrollListeners()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        deeplinkQuery = getLaunchArguments().getString("deeplink_query") ?: ""
        sourceScreen = getLaunchArguments().getString("source-screen") ?: ""

        binding.appTopBar.apply {
            hamburgerVisibility = false
            searchVisibility = false
            castVisibility = false
            backButtonVisibility = true
            titleText = getString(R.string.search_app_bar_text)
        }

        binding.searchResultsItems.apply {
            adapter = SearchResultsAdapter(::onResultsItemSelected)
            addItemDecoration(itemDecoration)
            // Removing before adding keeps a single registration of the same listener instance
            // when a new view is set up.
            removeOnScrollListener(scrollListener)
            addOnScrollListener(scrollListener)
            resultsRecyclerView = this
        }

        binding.searchBar.apply {
            keyboardSearchIconAction = ::onQuerySubmit
            textFocusChangeAction = ::onFocusChange
            searchQueryChangedAction = ::onQueryChanged
        }

        // Posting defers setting the query until the view's queued work has run, after the search
        // bar callbacks above are in place.
        requireView().post {
            binding.searchBar.setSearchQuery(deeplinkQuery)
        }

        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, so results
        // never reach a released binding.
        viewModel.resultsView.observe(viewLifecycleOwner, FragmentObserver(this, 2))

        // Fill the search event template with the source screen and send it
        viewModel.getAnalyticsMapping()?.eventTracking?.search?.searchOpened?.let { params ->
            val event = params.joinParams()
                .replace("\${searchScreen}", sourceScreen)
                .replace("\${searchSource}", "search-icon")
            // The action is sent only when the template names its event; the filled template is
            // parsed back into key-value pairs for the parameters.
            params["data.event.name"]?.let { eventName ->
                viewModel.analyticsManager.trackAction(eventName, event.parseKeyValuePairs())
            }
        }
        // Falls back to ScreenEvent.DEFAULT when the mapping or its search screen entry is absent.
        viewModel.analyticsManager.trackScreen(
            viewModel.getAnalyticsMapping()?.screenTracking?.contentScreen?.search?.toScreenTracking()
                ?: ScreenEvent.DEFAULT
        )
    }

    private fun onQuerySubmit(query: String) {
        hideKeyboard()
        viewModel.search(query)
    }

    private fun onFocusChange(focus: Boolean) {
        if (!focus) {
            binding.searchContainer.requestFocus()
            hideKeyboard()
        }
    }

    private fun onQueryChanged(query: String) {
        // The raw query is stored even when it is too short to search.
        viewModel.searchQuery = query
        // For example, "a" clears the search and hides the results, while "ab" searches for "ab".
        if (query.length > 1) {
            viewModel.search(query)
        } else {
            viewModel.search("")
            hideResults()
        }
    }

    /**
     * Hides the no-results message, the list, the count message and the page-down view together.
     */
    fun hideResults() {
        binding.searchNoResultsMessage.isVisible = false
        binding.searchResultsItems.isVisible = false
        binding.searchResultsCountMessage.isVisible = false
        binding.searchPageDown.root.isVisible = false
    }

    private fun onResultsItemSelected(content: Content) {
        // Fill the tile click event template with the selected content and send it
        viewModel.getAnalyticsMapping()?.eventTracking?.search?.tileClick?.let { params ->
            val event = params.joinParams()
                .replace("\${searchTileLabel}", content.data?.clickThrough?.title ?: "")
                .replace("\${searchTileType}", content.data?.contentType ?: "")
                .replace("\${searchPosition}", content.posX.toString())
            params["data.event.name"]?.let { eventName ->
                viewModel.analyticsManager.trackAction(eventName, event.parseKeyValuePairs())
            }
        }
        // The keyboard is hidden before navigating away to the chosen content.
        hideKeyboard()
        (navigation as ContentNavigator).openContent(content)
    }

    /**
     * Gives every tile a spacing_m bottom gap and adds the list bottom margin to tiles in the last
     * grid row.
     */
    private class SearchItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            // A view being removed or not yet bound has no adapter position, so it gets no offset.
            if (position == RecyclerView.NO_POSITION) return

            outRect.bottom = view.resources.getDimension(R.dimen.spacing_m).toInt()

            val gridSpanCount = view.resources.getInteger(R.integer.search_result_grid_span)
            val itemCount = parent.adapter?.itemCount ?: 0
            val rowCount = itemCount / gridSpanCount
            // With a span of 3 and 7 items, rowCount is 2 and the threshold is 6, so only position
            // 6 is last; with 6 items the threshold is 3, so positions 3 to 5 are.
            val isLastRow = position >= ((if (itemCount % gridSpanCount == 0) rowCount - 1 else rowCount) * gridSpanCount)
            if (isLastRow) {
                outRect.bottom += view.resources.getDimension(R.dimen.search_result_list_bottom_margin).toInt()
            }
        }
    }

    /**
     * Holds the fragment so dragging the results list hides the keyboard at the start of each
     * drag.
     */
    private class SearchScrollListener(private val fragment: SearchFragment) : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                fragment.hideKeyboard()
            }
        }
    }

    private fun hideKeyboard() {
        // Uses the window token of the focused view, or of a new view when nothing has focus, then
        // clears the search bar focus.
        with(activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager) {
            hideSoftInputFromWindow((activity?.currentFocus ?: View(requireContext())).windowToken, 0)
        }
        binding.searchBar.clearFocus()
    }
}
