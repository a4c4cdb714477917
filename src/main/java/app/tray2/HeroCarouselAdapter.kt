/*
 * Shows video tiles in a ListAdapter, which diffs each submitted list against the current one with
 * TileDiff, then creates and binds only the changed rows through the factory.
 */
package app.tray2

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.content.model2.VideoContentModel
import app.tray.ContentItemViewHolder
import app.tray.VideoContentUIModel
import app.tray.VideoTileViewHolderFactory

/**
 * The tray's content tiles (the videos to add to multi view): [factory] builds and binds each
 * tile, a tap hands its video to [onClick].
 */
class HeroCarouselAdapter(
    private val factory: VideoTileViewHolderFactory,
    private val onClick: (VideoContentModel) -> Unit
) : ListAdapter<VideoContentUIModel, ContentItemViewHolder>(TileDiff()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentItemViewHolder =
        factory.createViewHolder(viewType, parent, onClick)

    /**
     * Each row is bound twice: the holder receives the model, then the factory is handed the same
     * model.
     */
    override fun onBindViewHolder(holder: ContentItemViewHolder, position: Int) {
        val model = getItem(position)
        holder.bind(model)
        factory.bind(model)
    }

    private class TileDiff : DiffUtil.ItemCallback<VideoContentUIModel>() {
        /**
         * Tiles are the same item when their inner video id values match, so an edited tile
         * updates in place instead of being removed and re-inserted.
         */
        override fun areItemsTheSame(oldItem: VideoContentUIModel, newItem: VideoContentUIModel) =
            oldItem.videoContentModel.id.id == newItem.videoContentModel.id.id

        override fun areContentsTheSame(oldItem: VideoContentUIModel, newItem: VideoContentUIModel) =
            oldItem == newItem
    }
}
