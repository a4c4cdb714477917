package app.home.carousel

import android.view.ViewGroup
import app.ui.widgets.CarouselStyle
import au.com.velsarex.network.model.home.Content
import listadapter.SimpleListAdapter

class CarouselAdapter2(private val carouselType: CarouselStyle,
                   private val tileClickedHandler: (Content) -> Unit,
                   private val secondaryHandler: ((Content) -> Unit)?,
                   private val tertiaryHandler: ((Content) -> Unit)?):
        SimpleListAdapter<Content, HeroCarouselItemViewHolder>() {

    // More than one item makes the carousel loop endlessly.
    private val adapterSize: Int
        get() = if (items.size > 1) Integer.MAX_VALUE else items.size

    /**
     * Binds the item at [position], wrapped around the backing data, to the holder.
     *
     * @param holder The holder to bind.
     * @param position The adapter position of the holder.
     */
    override fun bindItem(holder: HeroCarouselItemViewHolder, position: Int) {
        val heroHolder = holder as HeroCarouselItemViewHolder
        // Wraps the adapter position onto the data. With 3 items, position 7 maps to item 1. A
        // count of 0 means no position is bound, so the modulus never divides by zero.
        val itemPos = position % items.size

        heroHolder.bind(items[itemPos])
        // The tag holds the data index, not the adapter position.
        heroHolder.itemView.tag = itemPos
    }

    /**
     * Creates a new hero carousel item holder.
     *
     * @param parent The adapter's RecyclerView.
     * @param viewType The type of view to create.
     * @return A new [HeroCarouselItemViewHolder].
     */
    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): HeroCarouselItemViewHolder {
        // Every view type gets a hero holder, which bindItem relies on for its cast.
        return HeroCarouselItemViewHolder(parent, carouselType, tileClickedHandler, secondaryHandler, tertiaryHandler)
    }

    /**
     * The number of items the adapter shows.
     */
    override val dataCount: Int
        get() = adapterSize
}
