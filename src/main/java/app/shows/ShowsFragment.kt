/*
 * Shows the shows page as a carousel, using ShowsViewModel as the presenter for the carousel base
 * class. When the view is created, it takes the screen name from the view model's analytics
 * mapping and sets up the top bar. It then marks the adapter as loading, feeds it the view model's
 * showsState and tracks the screen. A watch click on a tile that has a link goes through
 * requestSurpriseMe, and a HomeObserver handles the result in surpriseMeContent. Other tiles open
 * straight away.
 */
package app.shows

import androidx.lifecycle.LiveData
import analytics.Resource
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import analytics.ViewModelProviderFactory
import analytics.toScreenTracking
import app.home.carousel.CarouselFragment
import au.com.velsarex.ares.App
import au.com.velsarex.ares.R
import au.com.velsarex.ares.databinding.FragmentShowsBinding
import au.com.velsarex.network.model.home.Content
import au.com.velsarex.utils.extensions.viewLifecycleAwareProperty
import details.ContentNavigator
import home.HomeObserver
import javax.inject.Inject
import menu.GenreNavigator
import menu.MoviesNavigator
import navigation.Navigator
import events.ScreenEvent
import analytics.LoadingState

class ShowsFragment : CarouselFragment(R.layout.fragment_shows) {
    /**
     * Valid only between onCreateView and view destruction; it is assigned in onCreateView.
     */
    private var binding by viewLifecycleAwareProperty<FragmentShowsBinding>()

    @Inject
    lateinit var showsPageVMFactory: ViewModelProviderFactory<ShowsViewModel>

    @Inject
    lateinit var navigation: Navigator

    override val presenter: ShowsViewModel get() = showsVM
    override val topBar: au.com.velsarex.common.widgets.AppTopBar get() = binding.appTopBar
    override val recyclerView: au.com.velsarex.widgets.core.StmRecyclerView get() = binding.showPageRecyclerView

    /**
     * Created on first access, which also registers it with the base class once. This needs
     * showsPageVMFactory, so it must not be read before onCreate injects.
     */
    private val showsVM: ShowsViewModel by lazy {
        val viewModel = ViewModelProvider(this, showsPageVMFactory)
            .get(ShowsViewModel::class.java)
        registerViewModel(viewModel)
        viewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection happens before super.onCreate, so the lateinit fields are set before the base
        // lifecycle code runs.
        App.app.component.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = super.onCreateView(inflater, container, savedInstanceState)
        // Binding is skipped if the base class returns no view.
        if (root != null) {
            binding = FragmentShowsBinding.bind(root)
        }
        return root
    }

    private val contentObserver = HomeObserver(this, 2)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        screenName = showsVM.analyticsMapping?.screenTracking?.contentScreen?.screenData?.screenName ?: ""

        // Once the view model navigates to a content item, that item is removed from the carousel.
        showsVM.onNavigate = { content ->
            carouselAdapter.removeItem(content)
        }

        topBar.searchVisibility = true
        topBar.castVisibility = true
        // Each callback casts the injected Navigator to a different interface, so the instance
        // must implement every one, or the click throws ClassCastException.
        topBar.setHamburgerCallback { (navigation as MoviesNavigator).openMenu() }
        topBar.setSearchCallback { (navigation as MoviesNavigator).openSearch(screenName) }

        // Loading is set before observing, so the adapter starts out in the loading state.
        carouselAdapter.loadingState.state = LoadingState.LOADING
        // showsState is declared LiveData<*>, so an unchecked cast is needed here.
        carouselAdapter.observeData(
            this,
            showsVM.showsState as LiveData<Resource<List<Any>>>,
            null
        )
        // If any link of the mapping chain is null, it falls back to ScreenEvent.DEFAULT.
        analyticsTracker.trackScreen(showsVM.analyticsMapping?.screenTracking?.contentScreen?.screenData?.toScreenTracking()
            ?: ScreenEvent.DEFAULT)

        // Observing with viewLifecycleOwner ties the observation to the view's lifecycle.
        showsVM.surpriseMeContent.observe(viewLifecycleOwner, contentObserver)
    }

    override fun onTileWatchClicked(content: Content) {
        // Tiles with a surprise-me link resolve their content first
        if (!content.links?.url.isNullOrEmpty()) {
            showsVM.requestSurpriseMe(content.links?.url ?: "")
        } else {
            // Runs the base-class handling and then navigates.
            openContent(content)
            (navigation as ContentNavigator).openContent(content)
        }
    }

    override fun onGenreItemClicked(content: Content) {
        (navigation as GenreNavigator).openGenre(content)
    }
}
