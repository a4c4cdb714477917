package app.home.carousel

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.SimpleItemAnimator
import app.home.databinding.GenreCarouselBinding
import views.ViewFinder
import au.com.velsarex.ares.R
import au.com.velsarex.widgets.core.StmRecyclerView
import au.com.velsarex.widgets.core.StmTextView
import au.com.velsarex.network.model.home.Content
import listadapter.ModelViewHolder

/**
 * ViewHolder for the genre items carousel which loads a list of sub carousels.
 */
class GenreCarouselViewHolder(
    parent: ViewGroup,
    private val lifecycleOwner: LifecycleOwner,
    genreItemClickedHandler: (Content) -> Unit
) : ModelViewHolder<CarouselCategoryViewModel>(parent, R.layout.item_genre_items_carousel) {

    /**
     * The header text is looked up first, then the recycler view. The first one missing is named
     * in the exception.
     */
    val binding: GenreCarouselBinding by lazy {
        // Tracks the view that is looked up, for the error message
        var id = R.id.item_genre_carousel_header_text
        val headerText = ViewFinder.findChildViewById(R.id.item_genre_carousel_header_text, itemView) as StmTextView?
        if (headerText != null) {
            id = R.id.item_genre_items_carousel_recycler_view
            val recyclerView =
                ViewFinder.findChildViewById(R.id.item_genre_items_carousel_recycler_view, itemView) as StmRecyclerView?
            if (recyclerView != null) {
                // The root view has to be a FrameLayout
                itemView as FrameLayout
                return@lazy GenreCarouselBinding(headerText, recyclerView)
            }
        }
        throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(id))
    }

    /**
     * This runs during construction and forces the lazy binding, so a layout missing either view
     * fails when the holder is created.
     */
    init {
        with(binding.itemGenreItemsCarouselRecyclerView) {
            // The adapter is created once per holder. bind only changes which data it observes.
            adapter = GenreItemRecyclerViewAdapter(genreItemClickedHandler)
            // Turn off change animations
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        }
    }

    /**
     * The observation is tied to the lifecycleOwner passed at construction, not to this holder.
     */
    override fun onBind(model: CarouselCategoryViewModel) {
        // Let the adapter observe the category data
        (binding.itemGenreItemsCarouselRecyclerView.adapter as GenreItemRecyclerViewAdapter).observeData(
            lifecycleOwner,
            model.switchedData,
            TitleVisibilityAction(this, model)
        )
    }
}
