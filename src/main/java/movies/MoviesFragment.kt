/*
 * Shows the movies page as a carousel, with a top bar, a recycler view and a MoviesViewModel built
 * by an injected factory. Injection runs in onCreate, the binding is set in onCreateView, and
 * onViewCreated wires everything that needs both. A watch click either plays content directly or
 * posts a surprise-me URL to the view model, whose result arrives through surpriseMeObserver.
 */
package movies

import androidx.lifecycle.LiveData
import analytics.Resource
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import analytics.ViewModelProviderFactory
import analytics.toScreenTracking
import browse.GenreNavigator
import browse.TopBarNavigator
import app.home.carousel.CarouselFragment
import events.ScreenEvent
import analytics.LoadingState
import navigation.Navigator
import details.ContentNavigator
import app.home.MultiCaseObserver
import au.com.velsarex.ares.App
import au.com.velsarex.ares.R
import au.com.velsarex.ares.databinding.FragmentMoviesBinding
import au.com.velsarex.common.widgets.AppTopBar
import au.com.velsarex.widgets.core.StmRecyclerView
import au.com.velsarex.network.model.home.Content
import au.com.velsarex.utils.extensions.viewLifecycleAwareProperty
import javax.inject.Inject

class MoviesFragment : CarouselFragment(R.layout.fragment_movies) {

    @Inject
    lateinit var moviesPageVMFactory: ViewModelProviderFactory<MoviesViewModel>

    @Inject
    lateinit var navigation: Navigator

    // Handles the content loaded for a "surprise me" link
    val surpriseMeObserver = MultiCaseObserver(this, 2)

    /**
     * Assigned in onCreateView, and topBar and recyclerView read it, so neither can be used before
     * then.
     */
    private var binding: FragmentMoviesBinding by viewLifecycleAwareProperty()

    override val topBar: AppTopBar
        get() = binding.appTopBar

    override val recyclerView: StmRecyclerView
        get() = binding.moviePageRecyclerView

    /**
     * Built on first access, which needs moviesPageVMFactory to be injected already.
     * registerViewModel runs once, on that instance.
     */
    override val presenter: MoviesViewModel by lazy {
        ViewModelProvider(this, moviesPageVMFactory)
            .get(MoviesViewModel::class.java)
            .also { registerViewModel(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before any use of presenter or navigation, since both depend on injected
        // fields.
        App.app.component.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding wraps the view that super inflated. If super returns null, no binding is
        // set.
        return super.onCreateView(inflater, container, savedInstanceState)?.apply {
            val binderWrapper = FragmentMoviesBinding.bind(this)
            binding = binderWrapper
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Falls back to an empty name when any link in the mapping chain is null. The search
        // callback passes this name on later.
        screenName = presenter.analyticsMapping?.screenTracking?.contentScreen?.movies?.screenName ?: ""
        presenter.onNavigate = {
            carouselAdapter.removeItem(it)
        }
        topBar.apply {
            searchVisibility = true
            castVisibility = true
            // navigation must also implement TopBarNavigator, ContentNavigator and GenreNavigator,
            // or the cast throws ClassCastException when the callback runs.
            setHamburgerCallback {
                (navigation as TopBarNavigator).openMenu()
            }
            setSearchCallback {
                (navigation as TopBarNavigator).openSearch(screenName)
            }
        }
        // The carousel shows the loading state until the loading LiveData emits.
        carouselAdapter.loadingState.state = LoadingState.LOADING
        carouselAdapter.observeData(this, presenter.loading as LiveData<Resource<List<Any>>>, null)
        this.analyticsTracker.trackScreen(
            presenter.analyticsMapping?.screenTracking?.contentScreen?.movies?.toScreenTracking() ?: ScreenEvent.DEFAULT
        )
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so a
        // recreated view doesn't get a second subscription.
        presenter.surpriseMeContent.observe(viewLifecycleOwner, surpriseMeObserver)
    }

    override fun onTileWatchClicked(content: Content) {
        // isNullOrEmpty covers missing links and a missing or empty URL alike, and all of these
        // play the content directly.
        if (content.links?.surpriseMeUrl.isNullOrEmpty()) {
            openContent(content)
            (navigation as ContentNavigator).playContent(content)
        } else {
            // Setting this value makes the view model's switchMap start a ContentRequest for the
            // URL.
            presenter.surpriseMeData.value = content.links?.surpriseMeUrl ?: ""
        }
    }

    override fun onGenreItemClicked(content: Content) {
        (navigation as GenreNavigator).openGenre(content)
    }
}
