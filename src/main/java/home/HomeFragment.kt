/*
 * Displays the home page carousel. The view model's page data feeds the carousel adapter, and a
 * tile tap either opens an asset dialog or posts a surprise-me url whose first result is then
 * opened. Dependencies are injected in onCreate before the lazy view models are first read, the
 * binding is attached in onCreateView, and observers and top-bar callbacks are wired in
 * onViewCreated. The notification permission request is launched when the view model says the
 * prompt should be visible, and its result only marks the prompt as shown.
 */
package home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import au.com.velsarex.ares.App
import au.com.velsarex.ares.R
import au.com.velsarex.ares.databinding.FragmentHomeBinding
import au.com.velsarex.common.widgets.AppTopBar
import au.com.velsarex.widgets.core.StmRecyclerView
import au.com.velsarex.network.model.home.Content
import au.com.velsarex.utils.extensions.viewLifecycleAwareProperty
import app.home.carousel.CarouselFragment
import analytics.LoadingState
import analytics.Resource
import analytics.ViewModelProviderFactory
import analytics.getOrNull
import analytics.toScreenTracking
import app.viewmodel.ProfileSetupViewModel
import app.navigation.MainNavigator
import events.ScreenEvent
import movies.MoviesNavigator
import javax.inject.Inject

/**
 * Shows home page content based on streams provided in [HomeViewModel]
 */
class HomeFragment : CarouselFragment(R.layout.fragment_home) {

    /**
     * Set by App.app.component.inject in onCreate, like the other injected fields; reading any of
     * them before then throws.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProviderFactory<HomeViewModel>

    @Inject
    lateinit var configViewModelFactory: ViewModelProviderFactory<ProfileSetupViewModel>

    @Inject
    lateinit var navigator: MainNavigator

    /**
     * Lazy because viewModelFactory is injected in onCreate. Reading presenter before that would
     * hit an uninitialized lateinit.
     */
    override val presenter: HomeViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(HomeViewModel::class.java).also { registerViewModel(it) }
    }

    /**
     * Created and registered with the fragment on first read, in the same way as presenter.
     */
    private val configViewModel: ProfileSetupViewModel by lazy {
        ViewModelProvider(this, configViewModelFactory).get(ProfileSetupViewModel::class.java)
            .also { registerViewModel(it) }
    }

    /**
     * Valid only while the fragment view exists; it is assigned in onCreateView.
     */
    private var binding: FragmentHomeBinding by viewLifecycleAwareProperty()

    // Opens the first title returned by a "surprise me" request
    private val surpriseMeObserver = Observer<Any?> { result ->
        val list = (result as? Resource.Data<*>)?.data as List<*>? ?: return@Observer
        // Nothing opens when the result is not Data or the list gives no first item.
        val content = getOrNull(0, list) as Content? ?: return@Observer
        navigator.showAssetDialog(content)
    }

    /**
     * Registered during construction, because result launchers must be registered before the
     * fragment is created. The grant result is ignored, so the prompt counts as shown whether or
     * not the permission was allowed.
     */
    val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            presenter.permissionsManager.setNotificationPromptShown()
        }

    override fun onTileWatchClicked(content: Content) {
        // Tiles without a surprise-me link take the normal watch path. For a tile with a link, the
        // url is posted and surpriseMeObserver later opens the first returned title.
        if (content.links?.surpriseMe.orEmpty()
                .isEmpty()
        ) {
            super.onTileWatchClicked(content)
            navigator.showAssetDialog(content)
        } else {
            presenter.surpriseMeData.value = content.links?.surpriseMe ?: ""
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate so the factories are set before anything can read
        // presenter.
        App.app.component.inject(this)
        super.onCreate(savedInstanceState)
    }

    override val recyclerView: StmRecyclerView
        get() = binding.homePageRecyclerView

    override val topBar: AppTopBar
        get() = binding.appTopBar

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // The superclass inflates R.layout.fragment_home, and binding wraps that view instead of
        // inflating it again.
        return super.onCreateView(inflater, container, savedInstanceState)?.also { view ->
            binding = FragmentHomeBinding.bind(view)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Empty when any step of the analytics mapping is missing; the value is also passed to
        // openSearch.
        screenName = presenter.analyticsMapping?.screenTracking?.contentScreen?.screenData?.screenName.orEmpty()

        // Lets the view model remove an item from the carousel after it navigates.
        presenter.onNavigate = { carouselItem ->
            carouselAdapter.removeItem(carouselItem)
        }

        topBar.apply {
            // Relies on the injected navigator also being a MoviesNavigator; if it is not, the tap
            // throws ClassCastException.
            setHamburgerCallback {
                (navigator as MoviesNavigator).openMenu()
            }
            titleText = " "
            searchVisibility = true
            castVisibility = true
            setSearchCallback {
                navigator.openSearch(screenName)
            }
        }
        // The page shows its loading row until the first page data arrives.
        carouselAdapter.loadingState.state = LoadingState.LOADING

        // The unchecked cast makes the page data fit the adapter's generic list type.
        carouselAdapter.observeData(this, presenter.homePageData as LiveData<Resource<List<Any>>>, null)

        // Falls back to ScreenEvent.DEFAULT when no screen data is configured.
        analyticsTracker.trackScreen(
            presenter.analyticsMapping?.screenTracking?.contentScreen?.screenData?.toScreenTracking()
                ?: run { ScreenEvent.DEFAULT })

        // Both observers follow viewLifecycleOwner, so they stop with the view and are added again
        // for each new view.
        presenter.surpriseMeResult.observe(viewLifecycleOwner, surpriseMeObserver)
        // A true value launches the notification permission request through HomeObserver case 0.
        presenter.promptVisible.observe(viewLifecycleOwner, HomeObserver(this, 0))
    }

    override fun onStop() {
        super.onStop()
    }
}
