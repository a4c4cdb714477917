/*
 * Builds the row view holder for a quality option. It inflates the layout, finds the required
 * button, wraps both in a binding and keeps the selection callback that ClickListener invokes on a
 * tap.
 */
package video.quality

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.content.model2.VideoQuality
import au.com.velsarex.ares.R
import au.com.velsarex.player.mobile.widget.StmDoubleCheckButtonMobile
import databinding.ItemVideoQualityBinding
import views.ViewFinder

class QualityViewHolder(
    val binding: ItemVideoQualityBinding,
    val videoOptionSelected: (VideoQuality) -> Unit
) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        /**
         * Inflates the quality item layout and wraps it in a [QualityViewHolder]
         */
        fun create(parent: ViewGroup, qualityOptionSelected: (VideoQuality) -> Unit): QualityViewHolder {
            // Inflating with attachToRoot false leaves the RecyclerView to attach the row itself.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_video_quality, parent, false)
            // If the button_quality view is missing, this throws a NullPointerException naming the
            // resource rather than building a binding with a null button.
            val button = ViewFinder.findChildViewById<android.view.View>(R.id.button_quality, view) as StmDoubleCheckButtonMobile?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.button_quality)
                )
            val binding = ItemVideoQualityBinding(view as LinearLayout, button)
            return QualityViewHolder(binding, qualityOptionSelected)
        }
    }
}
