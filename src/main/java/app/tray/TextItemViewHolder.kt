/*
 * Binds one text row of a tray menu. Selection state sets focus, the background, the title style
 * and weight, and a localized title for player menu types. The row shows an arrow for channel
 * categories and a divider for the option whose id is 0. The click and focus listeners set in init
 * read the bound model and update the background as focus moves.
 */
package app.tray

import androidx.core.view.isVisible
import app.content.model2.ContentSummary
import app.content.model2.PlayerOptionsModel
import app.content.model2.RelatedChannelsCategory
import app.databinding.ItemMenuBinding
import app.ui.util.applyFontWeight
import au.com.velsarex.ares.R
import player.ui.PlayerMenuType

class TextItemViewHolder(
    val binding: ItemMenuBinding,
    onClick: (ContentSummary) -> Unit
) : TrayViewHolder(binding.root, onClick) {

    init {
        itemView.context
        // Subclass init runs after TrayViewHolder's init, so these listeners replace the
        // ActionClickListener set there.
        itemView.setOnClickListener(ItemClickListener(this, onClick))
        itemView.setOnFocusChangeListener(FocusChangeListener(this))
    }

    override fun bind(uiModel: VideoCategoryUiModel) {
        super.bind(uiModel)

        val contentSummary = uiModel.videoCategoryModel

        if (uiModel.isSelected) {
            // A selected row takes focus when bound, so the selection is the row focus starts
            // from.
            itemView.requestFocus()
        }

        binding.itemMenuBackground.let {
            it.isSelected = uiModel.isSelected
            // The activated state is set from focus once here; after that FocusChangeListener
            // keeps it in step.
            it.isActivated = itemView.isFocused
        }

        binding.itemMenuTitle.let {
            it.isActivated = uiModel.isSelected
            it.isSelected = uiModel.isSelected
            // Heavier font weight for the activated item
            it.applyFontWeight(
                if (it.isActivated) 350 else 300
            )
            // A title equal to a PlayerMenuType constant name is replaced with its string
            // resource; for example "DIAGNOSTICS" shows tray_item_diagnostics, and any other title
            // is shown as it is.
            var title = contentSummary.title
            val context = it.context
            if (title == PlayerMenuType.QUALITY_OPTIONS.name) {
                title = context.getString(R.string.tray_item_quality_options)
            } else if (title == PlayerMenuType.CLOSED_CAPTIONS.name) {
                title = context.getString(R.string.tray_item_closed_captions)
            } else if (title == PlayerMenuType.DIAGNOSTICS.name) {
                title = context.getString(R.string.tray_item_diagnostics)
            }
            it.text = title
        }

        binding.itemMenuArrow.let {
            it.isVisible = contentSummary is RelatedChannelsCategory
        }

        binding.itemMenuDivider.let {
            // The divider shows for a PlayerOptionsModel whose id parses to 0 and which is not at
            // adapter position 0; id "0" at position 3 shows it, while a non-number id parses to
            // null and hides it.
            val isFirst = contentSummary is PlayerOptionsModel
                    && contentSummary.id.id.toIntOrNull() == 0
                    && bindingAdapterPosition != 0
            it.isVisible = isFirst
        }
    }

    companion object
}
