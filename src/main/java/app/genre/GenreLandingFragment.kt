/*
 * Shows a genre landing page: a top row of sub-genres and a carousel list below it, both fed by
 * the injected GenreViewModel. Dependencies are injected in onCreate, the view binding is attached
 * in onCreateView, and onViewCreated seeds the view model from the fragment arguments only when it
 * holds no genre yet, then wires both adapters to its LiveData. Picking a sub-genre rewrites the
 * view model's genre slug, type and current sub-genre and re-observes the carousel data. The
 * list's scroll state is saved into the view model in onStop and restored once when carousel data
 * next arrives.
 */
package app.genre

import androidx.lifecycle.LiveData
import analytics.Resource
import analytics.ViewModelProviderFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import navigation.Navigator
import app.navigation.content.ContentNavigator
import app.navigation.movies.MoviesNavigator
import au.com.velsarex.ares.App
import au.com.velsarex.ares.R
import au.com.velsarex.ares.databinding.FragmentGenreLandingBinding
import app.home.carousel.CarouselFragment
import au.com.velsarex.common.carousel.GenreItemRecyclerViewAdapter
import au.com.velsarex.common.widgets.AppTopBar
import au.com.velsarex.widgets.core.StmRecyclerView
import au.com.velsarex.network.model.home.Content
import au.com.velsarex.utils.extensions.viewLifecycleAwareProperty
import java.util.Locale
import javax.inject.Inject

class GenreLandingFragment : CarouselFragment(R.layout.fragment_genre_landing) {
    companion object {}

    @Inject
    internal lateinit var genreLandPageVMFactory: ViewModelProviderFactory<GenreViewModel>

    @Inject
    internal lateinit var navigation: Navigator

    /**
     * Created on first access and passed once to initViewModel; reading it before onCreate's
     * injection fails because genreLandPageVMFactory is still uninitialised.
     */
    private val viewModel: GenreViewModel by lazy {
        ViewModelProvider(this, genreLandPageVMFactory).get(GenreViewModel::class.java).also(::initViewModel)
    }

    override val presenter: GenreViewModel get() = viewModel

    override val topBar: AppTopBar
        get() = binding.appTopBar

    override val recyclerView: StmRecyclerView
        get() = binding.genrePageContentRecyclerView

    private var binding by viewLifecycleAwareProperty<FragmentGenreLandingBinding>()

    override fun onTileWatchClicked(content: Content) {
        super.onTileWatchClicked(content)
        (navigation as ContentNavigator).openContent(content)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must precede super.onCreate so the factory and navigator are set before any
        // base-class code can touch presenter.
        App.app.component.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // binding is set only when the base class returns a view; if it returns null, later reads
        // of binding, topBar or recyclerView fail.
        return super.onCreateView(inflater, container, savedInstanceState)?.also {
            binding = FragmentGenreLandingBinding.bind(it)
        }
    }

    override fun onStop() {
        // Kept in the view model so the scroll position outlives this view; the observer set up in
        // onViewCreated restores it.
        presenter.recyclerViewLayoutState.value = recyclerView.layoutManager?.onSaveInstanceState()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        topBar.apply {
            setBackgroundColor(requireContext().getColor(R.color.app_top_bar_background_color))
            hamburgerVisibility = false
            backButtonVisibility = true
            titleText = requireArguments().getParcelable<Content>("SELECTED_SUB_GENRE")?.data?.clickThrough?.title ?: ""
            searchVisibility = true
            castVisibility = true
            setSearchCallback {
                (navigation as MoviesNavigator).openSearch(screenName)
            }
        }

        presenter.onNavigate = { carouselAdapter.removeItem(it) }

        // An empty slug means first creation; when the view is recreated, the view model keeps the
        // genre the user last picked instead of the arguments.
        if (presenter.currentGenreSlug.isEmpty()) {
            presenter.currentGenreSlug = requireArguments().getString("SELECTED_GENRE")?.lowercase(Locale.getDefault()) ?: ""
            presenter.currentGenreType = requireArguments().getString("SELECTED_GENRE_TYPE") ?: ""
        }

        binding.topGenreCarouselRecyclerView.also { list ->
            list.adapter = GenreItemRecyclerViewAdapter { item ->
                if (presenter.currentSubgenre.value != item) {
                    (binding.topGenreCarouselRecyclerView.adapter as GenreItemRecyclerViewAdapter).setSelectedItem(item)
                    // Clicking the current sub-genre again does nothing; otherwise the carousels
                    // are re-observed with no callback, so no saved scroll state is restored.
                    presenter.currentGenreSlug = item.data?.clickThrough?.genre ?: ""
                    presenter.currentGenreType = item.data?.clickThrough?.type?.title ?: ""
                    presenter.currentSubgenre.value = item
                    topBar.titleText = item.data?.clickThrough?.title ?: ""
                    carouselAdapter.observeData(viewLifecycleOwner, presenter.carouselsStateSub as LiveData<Resource<List<Any>>>, null)
                }
            }
        }

        if (presenter.currentSubgenre.value == null) {
            presenter.currentSubgenre.value = requireArguments().getParcelable("SELECTED_SUB_GENRE")
        }

        carouselAdapter.options.isGenrePage = true

        // The callback runs when data arrives: it restores the state saved in onStop and then
        // removes the observer, so the restore happens once.
        carouselAdapter.observeData(viewLifecycleOwner, presenter.carouselsStateSub as LiveData<Resource<List<Any>>>) { _ ->
            presenter.recyclerViewLayoutState.value?.also { state ->
                recyclerView.layoutManager?.onRestoreInstanceState(state)
            }
            carouselAdapter.removeObserver()
        }

        with((binding.topGenreCarouselRecyclerView.adapter as GenreItemRecyclerViewAdapter)) {
            presenter.currentSubgenre.value?.let { setSelectedItem(it) }
            observeData(viewLifecycleOwner, presenter.carouselsState, null)
        }

        presenter.currentSubgenre.observe(viewLifecycleOwner) {
            topBar.titleText = it?.data?.clickThrough?.title ?: ""
        }
    }
}
