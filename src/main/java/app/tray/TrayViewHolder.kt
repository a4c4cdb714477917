/*
 * Base holder for tray menu rows. bind() stores the model that click listeners read later. Each
 * subclass calls super.bind and may replace the default click listener set here.
 */
package app.tray

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.content.model2.ContentSummary
import app.profile.ActionClickListener

abstract class TrayViewHolder(
    itemView: ConstraintLayout,
    onClick: (ContentSummary) -> Unit
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Null until the first bind, and listeners skip the callback while it is null.
     */
    var uiModel: VideoCategoryUiModel? = null

    open fun bind(uiModel: VideoCategoryUiModel) {
        this.uiModel = uiModel
    }

    init {
        // Subclass init blocks run after this one, so any listener they set on itemView replaces
        // this one.
        itemView.setOnClickListener(ActionClickListener(this, onClick))
    }

    companion object {
        const val VIEW_TYPE = 0
    }
}
