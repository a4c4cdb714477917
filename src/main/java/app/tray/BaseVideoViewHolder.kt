package app.tray

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.content.model2.VideoContentModel

abstract class BaseVideoViewHolder(
    itemView: ConstraintLayout,
    onClickEvent: (VideoContentModel) -> Unit,
) :
    RecyclerView.ViewHolder(itemView) {
    /**
     * Set only by bind; reading it before the first bind throws.
     */
    lateinit var model: VideoContentUIModel

    init {
        // One listener per holder. It reads the model on each click, so rebinding needs no new
        // listener.
        itemView.setOnClickListener(ModelClickListener(onClickEvent, this))
    }

    /**
     * Stores the model shown by this holder; subclasses extend it to update their views.
     */
    open fun bind(model: VideoContentUIModel) {
        this.model = model
    }
}
