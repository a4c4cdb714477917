/*
 * Shows the watchlist as a carousel screen built on CarouselFragment. onCreate injects the view
 * model factory and the navigator before calling super, and the view model is built lazily when
 * first read. onCreateView binds the view returned by super. onViewCreated then sets the screen
 * name, wires the top bar and item removal, observes the loading data and tracks the screen.
 */
package app.watchlist

import androidx.lifecycle.LiveData
import analytics.Resource
import analytics.ViewModelProviderFactory
import analytics.toScreenTracking
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.home.carousel.CarouselAnalyticsViewModel
import app.home.carousel.CarouselFragment
import au.com.velsarex.ares.App
import au.com.velsarex.ares.R
import au.com.velsarex.ares.databinding.FragmentWatchlistBinding
import au.com.velsarex.common.widgets.AppTopBar
import au.com.velsarex.widgets.core.StmRecyclerView
import au.com.velsarex.network.model.home.Content
import au.com.velsarex.utils.extensions.viewLifecycleAwareProperty
import details.ContentNavigator
import events.ScreenEvent
import javax.inject.Inject
import movies.MoviesNavigator
import navigation.Navigator

class WatchlistFragment : CarouselFragment(layoutId = R.layout.fragment_watchlist) {

    @Inject
    lateinit var viewModelFactory: ViewModelProviderFactory<WatchlistViewModel>

    @Inject
    lateinit var navigation: Navigator

    override val topBar: AppTopBar
        get() = binding.appTopBar

    override val recyclerView: StmRecyclerView
        get() = binding.watchlistPageRecyclerView

    /**
     * Created on first access, which needs viewModelFactory already injected, so it must not
     * be read before onCreate. It is registered through addViewModel only once.
     */
    private val viewModel: WatchlistViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(WatchlistViewModel::class.java)
            .also { registerViewModel(it) }
    }

    var binding by viewLifecycleAwareProperty<FragmentWatchlistBinding>()

    override val presenter: CarouselAnalyticsViewModel
        get() = viewModel

    /**
     * Runs the base openContent and then the navigator's; navigation must implement
     * ContentNavigator, or the cast throws.
     */
    override fun onTileWatchClicked(content: Content) {
        openContent(content)
        (navigation as ContentNavigator).openContent(content)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super so that viewModelFactory is set before viewModel can be
        // created.
        App.app.component.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // binding stays unset when super returns no view.
        view?.let { binding = FragmentWatchlistBinding.bind(it) }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Falls back to an empty name when any step of the mapping chain is null.
        screenName = viewModel.analyticsMapping?.screenTracking?.contentScreen?.watchlist?.screenName ?: ""
        // Navigation events from the view model remove that item from the carousel adapter.
        viewModel.onNavigate = {
            carouselAdapter.removeItem(it)
        }

        topBar.apply {
            searchVisibility = true
            castVisibility = true
            // navigation must also be a MoviesNavigator for the menu and search callbacks, and the
            // search callback reads screenName at click time.
            setHamburgerCallback {
                (navigation as MoviesNavigator).openMenu()
            }
            setSearchCallback {
                (navigation as MoviesNavigator).openSearch(screenName)
            }
        }
        recyclerView.isNestedScrollingEnabled = true
        // loading is cast without checks to the element type the adapter expects.
        carouselAdapter.observeData(this, viewModel.loading as LiveData<Resource<List<Any>>>, null)
        // Tracks ScreenEvent.NONE when no watchlist mapping exists.
        analyticsTracker.trackScreen(
            viewModel.analyticsMapping?.screenTracking?.contentScreen?.watchlist?.toScreenTracking()
                ?: ScreenEvent.NONE
        )
    }
}
