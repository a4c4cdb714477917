/*
 * Shows the related category list. The supplied factory decides view types and creates holders,
 * and it also receives the click callback; each item is then bound through TrayViewHolder.
 */
package app.tray

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.content.model2.ContentSummary

class RelatedItemAdapter(
    private val factory: VideoCategoryViewHolderFactory,
    private val onClickEvent: (ContentSummary) -> Unit,
) :
    ListAdapter<VideoCategoryUiModel, RecyclerView.ViewHolder>(
        RelatedItemDiffCallback()
    ) {

    override fun getItemViewType(position: Int) = factory.getViewType(getItem(position))

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        factory.createViewHolder(viewType, parent, onClickEvent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as TrayViewHolder).bind(getItem(position))
    }

    private class RelatedItemDiffCallback : DiffUtil.ItemCallback<VideoCategoryUiModel>() {

        /**
         * Items match by summary id, so a reordered list moves rows instead of recreating them.
         */
        override fun areItemsTheSame(oldItem: VideoCategoryUiModel, newItem: VideoCategoryUiModel): Boolean =
            oldItem.videoCategoryModel.id == newItem.videoCategoryModel.id

        /**
         * Data-class equality includes isSelected, so a selection change on the same id rebinds
         * that row.
         */
        override fun areContentsTheSame(oldItem: VideoCategoryUiModel, newItem: VideoCategoryUiModel): Boolean =
            oldItem == newItem
    }
}
