package app.ui.captions

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.content.model2.SubtitleLanguage
import app.playback2.ModelClickListener
import app.player.databinding.ItemClosedCaptionBinding
import app.ui.content.ViewStyler
import app.ui.util.applyFontWeight
import app.ui.util.isLandscape
import views.ViewFinder
import au.com.velsarex.ares.R
import au.com.velsarex.widgets.core.StmTextView

/**
 * The forwarder is stored in onOptionSelected, initialised during construction before any holder
 * is created.
 */
class ClosedCaptionsAdapter(onOptionSelectedForwarder: OptionSelectedForwarder) : ListAdapter<ClosedCaptionsState, RecyclerView.ViewHolder>(ClosedCaptionsDiffCallback()) {

    private val onOptionSelected = onOptionSelectedForwarder

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_closed_caption, parent, false)
        // Id of the first required child view that could not be found
        var missingId = R.id.button_icon
        val buttonIcon = ViewFinder.findChildViewById(R.id.button_icon, view) as ImageView?
        if (buttonIcon != null) {
            // Throws ClassCastException if the layout root is not a ConstraintLayout.
            val root = view as ConstraintLayout
            val menuOption = ViewFinder.findChildViewById(R.id.menu_option, view) as StmTextView?
            if (menuOption != null) {
                val binding = ItemClosedCaptionBinding(root, buttonIcon, menuOption)
                return ClosedCaptionsViewHolder(binding, onOptionSelected)
            }
            // Set after the failed lookup; the exception still names the first absent view.
            missingId = R.id.menu_option
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ClosedCaptionsViewHolder
        val menuOption = getItem(position)
        val context = viewHolder.itemView.context
        with(viewHolder.itemView) {
            // Re-set on every bind so the listener carries the item now at this position.
            setOnClickListener(
                ModelClickListener(
                    1,
                    viewHolder,
                    menuOption
                )
            )
        }

        with(viewHolder.binding.buttonIcon) {
            setImageResource(R.drawable.ic_circle_tick)
            // INVISIBLE keeps space, so option text stays aligned whether ticked or not.
            visibility = if (menuOption.isSelected) View.VISIBLE else View.INVISIBLE
        }
        with(viewHolder.binding.menuOption) {
            // Only OFF and ENGLISH have labels; any other language shows empty text.
            text = when (menuOption.closedCaptionsOptions) {
                SubtitleLanguage.OFF     -> context.getString(R.string.cc_off)
                SubtitleLanguage.ENGLISH -> context.getString(R.string.cc_english)
                else                     -> ""
            }
            isEnabled = !menuOption.isSelected
            isSelected = menuOption.isSelected

            // Depends on the visibility set above, so this must run after it; 500 when ticked, 300
            // otherwise.
            this.applyFontWeight(if (viewHolder.binding.buttonIcon.visibility == View.VISIBLE) 500 else 300)
            gravity = when {
                // Centred in landscape or without context; portrait is start-aligned, vertically
                // centred.
                context == null -> Gravity.CENTER
                context.isLandscape() -> Gravity.CENTER
                else -> Gravity.START or Gravity.CENTER_VERTICAL
            }
            ViewStyler.applySelectionColor(this, context, this.isSelected)
            ViewStyler.applySelectionStyle(this, context, this.isSelected)
        }
    }

    class ClosedCaptionsDiffCallback : DiffUtil.ItemCallback<ClosedCaptionsState>() {
        override fun areContentsTheSame(
            oldItem: ClosedCaptionsState,
            newItem: ClosedCaptionsState
        ): Boolean {
            return oldItem == newItem
        }

        override fun areItemsTheSame(
            oldItem: ClosedCaptionsState,
            newItem: ClosedCaptionsState
        ): Boolean {
            // Only the language is compared, so states differing just in isSelected match here but
            // not in a.
            return oldItem.closedCaptionsOptions == newItem.closedCaptionsOptions
        }

    }

    private val onOptionSelected = closedCaptionsOptionSelected
}
