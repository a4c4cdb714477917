/*
 * Shows each video quality option as a two-line check button in a list that updates by diffing
 * VideoQualityState items. A tap goes through a kind 0 ClickListener, which passes the bound
 * item's quality to the holder's videoOptionSelected callback.
 */
package video.quality

import android.view.Gravity
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.content.model2.VideoQuality
import app.tray2.DockNavigationViewModelFactory
import app.ui.util.isLandscape
import au.com.velsarex.ares.R

class QualityAdapter(
    private val videoOptionSelected: DockNavigationViewModelFactory
) : ListAdapter<VideoQualityState, QualityViewHolder>(QualityAdapter.QualityDiffCallback()) {

    override fun onBindViewHolder(holder: QualityViewHolder, position: Int) {
        val context = holder.itemView.context
        val viewHolderState = getItem(position)

        holder.binding.buttonQuality.also { button ->
            button.setOnClickListener(ClickListener(0, holder, viewHolderState))
            button.icon.setImageResource(R.drawable.ic_circle_tick)

            // Any quality other than SD, HD or UHD is labelled auto here, and the description
            // below is left empty for it.
            button.buttonSmall.setText(
                when (viewHolderState.quality) {
                    VideoQuality.SD -> context.getString(R.string.sd)
                    VideoQuality.HD -> context.getString(R.string.hd)
                    VideoQuality.UHD -> context.getString(R.string.uhd)
                    else -> context.getString(R.string.auto)
                }
            )

            button.buttonLarge.setText(
                when (viewHolderState.quality) {
                    VideoQuality.SD -> context.getString(R.string.sd_description)
                    VideoQuality.HD -> context.getString(R.string.hd_description)
                    VideoQuality.UHD -> context.getString(R.string.uhd_description)
                    else -> ""
                }
            )

            // The selected option is shown checked but disabled, so tapping the current choice
            // does nothing. For example, enabled=true and selected=true give isEnabled=false.
            button.isEnabled = viewHolderState.enabled && !viewHolderState.selected
            button.checked = viewHolderState.selected
            // In portrait the description is aligned to the start. In landscape it is centered.
            button.buttonLarge.gravity =
                if (context != null && !isLandscape(context)) Gravity.START or Gravity.CENTER_VERTICAL else Gravity.CENTER
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QualityViewHolder {
        return QualityViewHolder.create(parent, videoOptionSelected)
    }

    /**
     * Implementation of [DiffUtil.ItemCallback] used to calculate the difference between two [List] objects
     */
    class QualityDiffCallback : DiffUtil.ItemCallback<VideoQualityState>() {
        override fun areContentsTheSame(
            oldItem: VideoQualityState,
            newItem: VideoQualityState
        ): Boolean {
            return oldItem == newItem
        }

        /**
         * Rows are matched by quality alone. Toggling selected therefore counts as a content
         * change to the same row, not as a remove and an insert.
         */
        override fun areItemsTheSame(
            oldItem: VideoQualityState,
            newItem: VideoQualityState
        ): Boolean {
            return oldItem.quality == newItem.quality
        }
    }
}
