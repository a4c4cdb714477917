package app.alvevio

import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemMultiSelectorBinding
import app.multiview.MultiSelectorItem

/**
 * A layout-selector tile. A tap reports the bound item's layout; focus changes dim or light it
 * through [FocusAlphaListener].
 */
class MultiSelectorViewHolder(val binding: ItemMultiSelectorBinding, val clickEvent: MultiSelectorClickListener) :
    RecyclerView.ViewHolder(binding.root) {

    /** Set by the adapter on bind; null until the first bind. */
    var item: MultiSelectorItem? = null

    init {
        itemView.setOnClickListener { item?.layout?.let { clickEvent.onLayoutClick(it) } }
        itemView.onFocusChangeListener = FocusAlphaListener(itemView, this)
    }
}
