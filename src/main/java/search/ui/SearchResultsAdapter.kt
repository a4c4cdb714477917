/*
 * Maps search result Content items to tiles in the results grid, each a resized video tile whose
 * click passes its bound model to the given callback.
 */
package search.ui

import android.view.ViewGroup
import base.AppContext
import app.home.carousel.VideoTileViewHolder
import au.com.velsarex.ares.R
import au.com.velsarex.network.model.home.Content
import listadapter.ModelViewHolder
import listadapter.SimpleListAdapter
import kotlin.math.roundToInt

class SearchResultsAdapter(private val onClick: (Content) -> Unit) : SimpleListAdapter<Content, ModelViewHolder<Content>>() {
    /**
     * viewType is ignored, so every item uses ResultViewHolder.
     */
    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): ModelViewHolder<Content> =
        ResultViewHolder(parent, onClick)

    class ResultViewHolder(parent: ViewGroup, val onClick: (Content) -> Unit) :
        VideoTileViewHolder(parent, onClick) {
        companion object {
            const val viewType: Int = 0
        }

        init {
            with(thumbnail.layoutParams) {
                width = AppContext.get().resources.getDimensionPixelSize(R.dimen.search_results_tile_width)
                // Height is 1.5 times the width, rounded; a 100 px wide tile becomes 150 px tall.
                height = (width * 1.5f).roundToInt()
                (this as ViewGroup.MarginLayoutParams).apply {
                    marginEnd = AppContext.get().resources.getDimensionPixelSize(R.dimen.spacing_m)
                    // Only an end margin separates tiles; the start margin is zeroed.
                    marginStart = 0
                }
            }
            thumbnail.clipToOutline = true
            itemView.setOnClickListener {
                // model is read when the click happens, so it reports whichever item the holder is
                // bound to at that time.
                onClick(model)
            }
        }
    }
}
