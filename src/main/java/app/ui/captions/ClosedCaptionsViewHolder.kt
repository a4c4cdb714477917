/*
 * Holds a closed-caption row's binding and the callback that receives a chosen subtitle language.
 */
package app.ui.captions

import androidx.recyclerview.widget.RecyclerView
import app.content.model2.SubtitleLanguage
import app.player.databinding.ItemClosedCaptionBinding

class ClosedCaptionsViewHolder(val binding: ItemClosedCaptionBinding, val closedCaptionsOptionSelected: (SubtitleLanguage) -> Unit):
    RecyclerView.ViewHolder(binding.root) {

    companion object
}
