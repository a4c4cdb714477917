/*
 * Shows genre tiles as image buttons and tracks one selected Content, which a tile click or
 * setSelectedItem can set. bindItem compares each item with the selection and, on a match, marks
 * the tile activated and loads its active image instead of its default one. Stable ids come from
 * the tile title.
 */
package app.home.carousel

import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.recyclerview.widget.RecyclerView
import app.home.databinding.GenreItemBinding
import views.ViewFinder
import au.com.velsarex.ares.R
import au.com.velsarex.network.model.home.Content
import com.bumptech.glide.Glide
import imageload.ImageLoadOptions
import listadapter.ModelViewHolder
import listadapter.SimpleListAdapter
import java.util.UUID
import kotlin.random.Random

/**
 * Adapter used to display genre items.
 */
class GenreItemRecyclerViewAdapter(val genreItemClickedHandler: (Content) -> Unit) : SimpleListAdapter<Content, ModelViewHolder<Content>>(hasStableIds = true) {

    /**
     * Hashes the title bytes into a name-based UUID and keeps its most significant 64 bits, so
     * equal titles give equal ids; without a title, a random long is returned.
     */
    override fun getStableItemId(position: Int) = items[position].data?.display?.title?.value?.toByteArray()?.let {
        UUID.nameUUIDFromBytes(it)
    }?.mostSignificantBits ?: Random.nextLong()

    override fun bindItem(holder: ModelViewHolder<Content>, position: Int) {
        val model = items[position]
        val selectedClickThrough = selectedContent?.data?.clickThrough
        val clickThrough = model.data?.clickThrough
        // Ids and click-through types are compared as strings ignoring case, with null becoming
        // "": id "abc" and type MOVIE match a selection with id "ABC" and type movie.
        val isSelected =
            (model.data?.id ?: "").equals(selectedContent?.data?.id ?: "", ignoreCase = true) &&
                (clickThrough?.type?.toString() ?: "").equals(selectedClickThrough?.type?.toString() ?: "", ignoreCase = true)

        (holder as GenreItemViewHolder).apply {
            bind(model)
            // Activation follows isSelected on every bind, so notifyItemChanged is enough to
            // refresh a tile's selected look.
            itemView.isActivated = isSelected
            with(binding.itemGenreItem) {
                contentDescription = model.data?.display?.editorialLabel
                Glide.with(this).load(
                    if (isSelected) model.data?.display?.images?.activeUrl else model.data?.display?.images?.defaultUrl
                )
                    .set(ImageLoadOptions.FLAG, true)
                    .into(binding.itemGenreItem)
            }
        }
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): ModelViewHolder<Content> =
        GenreItemViewHolder(parent)

    inner class GenreItemViewHolder(parent: ViewGroup) : ModelViewHolder<Content>(parent, R.layout.item_genre_item) {

        val binding: GenreItemBinding by lazy {
            // The button must exist, otherwise the exception names item_genre_item; the root must
            // also be a FrameLayout or the cast fails.
            val button = ViewFinder.findChildViewById<ImageButton>(R.id.item_genre_item, itemView)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + itemView.resources.getResourceName(R.id.item_genre_item)
                )
            // The root view has to be a FrameLayout
            itemView as FrameLayout
            GenreItemBinding(button)
        }

        // Left empty because bindItem does all of the binding.
        override fun onBind(model: Content) {
        }

        // Touching binding here forces the lazy lookup, so a missing view fails when the holder is
        // created.
        init {
            binding.itemGenreItem.setOnClickListener {
                // Skips clicks on a holder that no longer has an adapter position, so items[] is
                // never indexed with -1.
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                val content = items[adapterPosition]
                // Storing the selection here does not notify the adapter; tiles only change on a
                // later rebind.
                selectedContent = content
                genreItemClickedHandler(content)
            }
        }
    }

    /**
     * Null while nothing is selected.
     */
    private var selectedContent: Content? = null

    /**
     * Rebinds the old and the new selected positions, found by indexOf; an index of -1 means the
     * item is not in the list and is skipped.
     */
    fun setSelectedItem(selectedContent: Content) {
        // Deactivate the current activation, if any
        items.indexOf(this@GenreItemRecyclerViewAdapter.selectedContent).let { previousIndex ->
            if (previousIndex >= 0) {
                notifyItemChanged(previousIndex)
            }
        }
        // Store the given activation
        this@GenreItemRecyclerViewAdapter.selectedContent = selectedContent
        // Set the just-activated item activated
        items.indexOf(this@GenreItemRecyclerViewAdapter.selectedContent).let { newIndex ->
            if (newIndex >= 0) {
                notifyItemChanged(newIndex)
            }
        }
    }
}
