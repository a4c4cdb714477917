/*
 * Shows a genre landing screen with a list of genres at the top and, below it, the carousels that
 * CarouselFragment renders for the selected genre. The selection lives in
 * GenreViewModel.selectedGenreLiveData and is seeded from the SELECTED_GENRE argument. Changing
 * the selection drives viewModel.selectedGenre, which the carousel adapter observes, while the top
 * list observes categoriesLiveData. Genre picks, tile taps and search go through the injected
 * Navigator, cast to the interface each action needs, and each genre change is sent as a screen
 * event.
 */
package genre

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import au.com.velsarex.ares.App
import au.com.velsarex.ares.R
import au.com.velsarex.common.widgets.AppTopBar
import au.com.velsarex.common.widgets.core.FSRecyclerView
import au.com.velsarex.network.model.analytics.screen.ScreenData
import au.com.velsarex.network.model.home.Content
import analytics.ViewModelProviderFactory
import analytics.toScreenTracking
import app.view.viewLifecycleAwareProperty
import app.content.model.ContentItemType
import i6.GenreListingNavigator
import i6.SearchNavigator
import j6.ContentNavigator
import n4.ScreenEvent
import app.home.carousel.CarouselFragment
import app.home.carousel.GenreItemRecyclerViewAdapter
import au.com.velsarex.ares.databinding.FragmentGenreLandingBinding
import x5.Navigator
import java.util.Locale
import javax.inject.Inject

class GenreLandingFragment : CarouselFragment(
    R.layout.fragment_genre_landing
) {
    @Inject
    lateinit var genreLandPageVMFactory: ViewModelProviderFactory<GenreViewModel>

    @Inject
    lateinit var navigation: Navigator

    /**
     * Created on first access with the injected factory, so it must not be read before onCreate
     * has run injection; bindViewModel runs once, at that first access.
     */
    private val viewModel: GenreViewModel by lazy {
        ViewModelProvider(this, genreLandPageVMFactory).get(GenreViewModel::class.java).also {
            bindViewModel(it)
        }
    }

    /**
     * Held through viewLifecycleAwareProperty and set in onCreateView from the root view.
     */
    private var binding: FragmentGenreLandingBinding by viewLifecycleAwareProperty()

    /**
     * Passes the selected genre's shortName, lowercased with the default locale, and its type
     * title, each empty when absent, with the tapped item; for example, a selected shortName
     * "Drama" gives enteringGenre "drama".
     */
    override fun onGenreItemClicked(content: Content) {
        (navigation as GenreListingNavigator).toGenreListing(
            enteringGenre = viewModel.selectedGenreLiveData.value?.contentData?.clickThrough?.shortName
                ?.lowercase(Locale.getDefault())
                ?: "",
            showType = viewModel.selectedGenreLiveData.value?.contentData?.clickThrough?.type?.title ?: "",
            selectedGenre = content
        )
    }

    /**
     * The same tile goes both to the base-class openContent and to the ContentNavigator.
     */
    override fun onTileWatchClicked(content: Content) {
        openContent(fragment = this, selectedContent = content)
        (navigation as ContentNavigator).openContent(content)
    }

    /**
     * Chooses the screen definition for the clickThrough type and puts the genre shortName in
     * place of the ${clickthrough.genre} placeholder, so path "shows/${clickthrough.genre}" with
     * "drama" gives "shows/drama". Other types and a null content use a default ScreenData(). A
     * known type with no mapping leaves screenName empty and sends ScreenEvent.EMPTY.
     */
    private fun trackGenreScreen(content: Content?) {
        val contentScreen = viewModel.analyticsMapping?.values?.contentScreen
        val genreName = content?.contentData?.clickThrough?.shortName ?: ""
        val screenData = when (content?.contentData?.clickThrough?.type) {
            ContentItemType.SHOWS_GENRE -> contentScreen?.showsCategory
            ContentItemType.MOVIES_GENRE -> contentScreen?.moviesCategory
            ContentItemType.KIDS_GENRE -> contentScreen?.kidsCategory
            else -> ScreenData()
        }

        screenName =
            screenData?.path?.replace("\${clickthrough.genre}", genreName) ?: ""
        analyticsManager.trackScreen(
            screenData?.let {
                it.toScreenTracking(
                    name = it.path.replace("\${clickthrough.genre}", genreName)
                )
            } ?: ScreenEvent.EMPTY
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate so the factory and navigator are set before later
        // code reads them.
        App.component.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = super.onCreateView(inflater, container, savedInstanceState)
        rootView?.let { binding = FragmentGenreLandingBinding.bind(it) }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Forward navigation events from the view model to the carousel adapter
        viewModel.onNavigate = { carouselAdapter.handleNavigation(it) }

        val topBar = getTopBar()
        topBar.setBackgroundColor(requireContext().getColor(R.color.app_top_bar_background_color))
        topBar.setHamburgerVisibility(false)
        topBar.setBackButtonVisibility(true)
        val selectedGenre = requireArguments().getParcelable<Content>("SELECTED_GENRE")
        topBar.setTitleText(
            selectedGenre?.contentData?.clickThrough?.title ?: ""
        )
        topBar.setSearchVisibility(true)
        topBar.setCastVisibility(true)
        topBar.setSearchCallback {
            (navigation as SearchNavigator).openSearch(screenName)
        }
        // Tapping the genre that is already selected does nothing; otherwise the highlight, the
        // selection (which reloads the carousels through selectedGenre), the title and the screen
        // event are updated together.
        binding.topGenreCarouselRecyclerView.adapter = GenreItemRecyclerViewAdapter { content ->
            if (viewModel.selectedGenreLiveData.value != content) {
                (binding.topGenreCarouselRecyclerView.adapter as GenreItemRecyclerViewAdapter).selectedItem = content
                viewModel.selectedGenreLiveData.value = content
                getTopBar().setTitleText(
                    content.contentData?.clickThrough?.title ?: ""
                )
                trackGenreScreen(content)
            }
        }

        carouselAdapter.options.hideEmptyCarousels = true
        carouselAdapter.observeData(viewLifecycleOwner, viewModel.selectedGenre, null)
        // The selection is seeded from the arguments only when none exists, so a selection
        // restored by the view model is not overwritten.
        if (viewModel.selectedGenreLiveData.value == null) {
            viewModel.selectedGenreLiveData.value =
                requireArguments().getParcelable<Content>("SELECTED_GENRE")
        }
        (binding.topGenreCarouselRecyclerView.adapter as GenreItemRecyclerViewAdapter).apply {
            selectedItem = viewModel.selectedGenreLiveData.value
            observeData(viewLifecycleOwner, viewModel.categoriesLiveData, null)
        }
        // The first screen event uses the genre from the arguments; later changes are tracked in
        // the click handler.
        trackGenreScreen(requireArguments().getParcelable<Content>("SELECTED_GENRE"))
    }

    /**
     * These overrides give CarouselFragment the top bar, carousel list and view model from this
     * layout.
     */
    override fun getTopBar(): AppTopBar {
        return binding.appTopBar
    }

    override fun getRecyclerView(): FSRecyclerView {
        return binding.genrePageContentRecyclerView
    }

    override fun getPresenter(): GenreViewModel {
        return viewModel
    }

    companion object
}
