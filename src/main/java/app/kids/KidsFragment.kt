/*
 * Shows the kids page as a carousel screen: once injected, it builds a view model whose kidsPage
 * data feeds the carousel adapter, binds the top bar and recycler view found in the inflated
 * layout, and tracks the screen. Tile clicks either open and play content directly or, when the
 * content carries a surpriseMe link, push that link into the view model, whose surpriseMeContent
 * result goes to the observer registered in onViewCreated.
 */
package app.kids

import androidx.lifecycle.LiveData
import analytics.Resource
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import analytics.ViewModelProviderFactory
import analytics.toScreenTracking
import app.binding.FragmentKidsBinding
import app.home.MultiCaseObserver
import app.home.carousel.CarouselFragment
import views.ViewFinder
import au.com.velsarex.ares.App
import au.com.velsarex.ares.R
import au.com.velsarex.common.widgets.AppTopBar
import au.com.velsarex.widgets.core.StmRecyclerView
import au.com.velsarex.network.model.home.Content
import au.com.velsarex.utils.extensions.viewLifecycleAwareProperty
import events.ScreenEvent
import javax.inject.Inject
import navigation.Navigator
import screens.ContentNavigator
import browse.GenreNavigator
import screens.MoviesNavigator

class KidsFragment : CarouselFragment(R.layout.fragment_kids) {

    @Inject
    lateinit var kidsPageVMFactory: ViewModelProviderFactory<KidsViewModel>

    @Inject
    lateinit var navigation: Navigator
    private val observer = MultiCaseObserver(this, 1)

    /**
     * Created on first access through the injected factory, so it must not be read before onCreate
     * has run the injection; the same instance is also registered with the carousel base class.
     */
    val viewModel: KidsViewModel by lazy {
        ViewModelProvider(this, kidsPageVMFactory)[KidsViewModel::class.java]
            .also { registerViewModel(it) }
    }

    override val presenter: KidsViewModel
        get() = viewModel
    private var binding by viewLifecycleAwareProperty<FragmentKidsBinding>()

    override val topBar: AppTopBar
        get() = binding.appTopBar

    override val recyclerView: StmRecyclerView
        get() = binding.kidsPageRecyclerView

    override fun onTileWatchClicked(content: Content) {
        // A null links object and a null or empty surpriseMe link both take the direct-play
        // branch.
        if (content.links?.surpriseMe.isNullOrEmpty()) {
            openContent(content)
            (navigation as ContentNavigator).playContent(content)
        } else {
            // Setting the link drives the view model's switchMap, whose output reaches observer.
            viewModel.surpriseMeData.value = content.links?.surpriseMe.orEmpty()
        }
    }

    override fun onGenreItemClicked(content: Content) {
        (navigation as GenreNavigator).openGenre(content)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before anything reads the lateinit factory or navigator.
        App.app.component.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState) ?: return null
        // Id of the first required child view that could not be found
        var missingId = R.id.app_top_bar
        val appTopBar = ViewFinder.findChildViewById<AppTopBar>(R.id.app_top_bar, view)
        // For example, if the top bar is found but the recycler view is not, missingId has already
        // moved on to kids_page_recycler_view and the exception names that view.
        if (appTopBar != null) {
            missingId = R.id.kids_page_recycler_view
            val recyclerView =
                ViewFinder.findChildViewById<StmRecyclerView>(R.id.kids_page_recycler_view, view)
            if (recyclerView != null) {
                // Throws ClassCastException unless the inflated root is a FrameLayout.
                view as FrameLayout
                binding = FragmentKidsBinding(appTopBar, recyclerView)
                return view
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Falls back to an empty name when any step of the analytics mapping is missing; the
        // search callback passes this name on.
        screenName = viewModel.analyticsMapping?.screenTracking?.contentScreen?.kids?.screenName
            .orEmpty()
        viewModel.onNavigate = {
            carouselAdapter.removeItem(it)
        }

        topBar.apply {
            searchVisibility = true
            castVisibility = true
            setHamburgerCallback {
                (navigation as MoviesNavigator).openMenu()
            }

            setSearchCallback {
                (navigation as MoviesNavigator).openSearch(screenName)
            }
        }

        carouselAdapter.options.preFetchCarousels = true
        carouselAdapter.observeData(this, viewModel.kidsPage as LiveData<Resource<List<Any>>>, null)

        // ScreenEvent.DEFAULT is tracked when no kids screen mapping exists.
        analyticsTracker.trackScreen(
            viewModel.analyticsMapping?.screenTracking?.contentScreen?.kids
                ?.toScreenTracking() ?: ScreenEvent.DEFAULT
        )

        viewModel.surpriseMeContent.observe(viewLifecycleOwner, observer)
    }
}
