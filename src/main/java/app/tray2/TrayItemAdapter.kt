/*
 * Shows video tiles in a RecyclerView, with holders made by the given factory and tile clicks sent
 * to onClickEvent; ListAdapter diffs new lists with ItemDiffCallback.
 */
package app.tray2

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.content.model2.VideoContentModel
import app.tray.BaseVideoViewHolder
import app.tray.VideoContentUIModel
import app.tray.VideoTileViewHolderFactory

class TrayItemAdapter(
    val factory: VideoTileViewHolderFactory,
    val onClickEvent: (VideoContentModel) -> Unit,
) : ListAdapter<VideoContentUIModel, RecyclerView.ViewHolder>(ItemDiffCallback()) {

    /**
     * The cast assumes the factory only makes BaseVideoViewHolder instances.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BaseVideoViewHolder).bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        factory.createViewHolder(viewType, parent, onClickEvent)

    /**
     * Hands each item to the factory before holder creation and reports type 0 for every position,
     * so one holder type serves all items.
     */
    override fun getItemViewType(position: Int): Int {
        factory.bind(getItem(position))
        return 0
    }

    class ItemDiffCallback : DiffUtil.ItemCallback<VideoContentUIModel>() {
        override fun areContentsTheSame(oldItem: VideoContentUIModel, newItem: VideoContentUIModel): Boolean =
            oldItem == newItem

        /**
         * Items match on their nested content id; matching items are then compared with equals.
         */
        override fun areItemsTheSame(oldItem: VideoContentUIModel, newItem: VideoContentUIModel): Boolean =
            oldItem.videoContentModel.id.id ==
                newItem.videoContentModel.id.id
    }
}
