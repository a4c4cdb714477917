/*
 * A RecyclerView adapter for multi-selector items that shows one icon per item. It dims unselected
 * rows and marks selected ones. Each view holder gets the shared click listener, and each row's
 * binding is built by hand from the inflated layout.
 */
package app.alvevio

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemMultiSelectorBinding
import app.multiview.IconMapper
import app.multiview.MultiSelectorItem
import app.ui.util.isLandscape
import views.ViewFinder
import au.com.velsarex.ares.R

class MultiSelectorAdapter(private val clickEvent: MultiSelectorClickListener) :
    ListAdapter<MultiSelectorItem, RecyclerView.ViewHolder>(
        ItemDiffCallback()
    ) {

    class ItemDiffCallback : DiffUtil.ItemCallback<MultiSelectorItem>() {
        override fun areContentsTheSame(
                oldItem: MultiSelectorItem,
                newItem: MultiSelectorItem
        ): Boolean = oldItem == newItem

        /**
         * Two items count as the same row when their hashCodes match. areContentsTheSame then
         * decides through equals whether the row needs rebinding.
         */
        override fun areItemsTheSame(
                oldItem: MultiSelectorItem,
                newItem: MultiSelectorItem
        ): Boolean = oldItem.hashCode() == newItem.hashCode()

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_multi_selector_layout, parent, false)
        // Id of the first required child view that could not be found
        var missingId = R.id.indicator
        // The indicator is only checked for existence and is not kept in the binding. missingId
        // records which view to report if one is absent.
        if (ViewFinder.findChildViewById<View>(R.id.indicator, view) != null) {
            missingId = R.id.item_multi_view_layout_image
            val image = ViewFinder.findChildViewById(R.id.item_multi_view_layout_image, view) as ImageView?
            if (image != null) {
                val binding = ItemMultiSelectorBinding(view as ConstraintLayout, image)
                return MultiSelectorViewHolder(binding, clickEvent)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as MultiSelectorViewHolder
        val item = getItem(position)
        val context = holder.binding.root.context
        // The icon depends on the item's layout and the current orientation. If the layout is null
        // or has no icon, nothing below runs and the holder keeps what it showed before.
        val icon = item?.layout?.let { IconMapper.iconFor(it, context.isLandscape()) }
        if (icon != null) {
            viewHolder.item = item
            viewHolder.binding.image.setImageResource(icon.iconRes())
            // Unselected rows are drawn at 0.2 alpha, matching FocusAlphaListener's resting state.
            viewHolder.itemView.alpha = if (item.selected) 1f else 0.2f
            viewHolder.binding.root.isSelected = item.selected
        }
    }
}
