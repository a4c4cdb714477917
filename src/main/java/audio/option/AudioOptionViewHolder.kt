/*
 * Inflates an audio option row and builds its binding by finding each child view by id, then keeps
 * that binding together with the selection callback for the adapter to use.
 */
package audio.option

import views.ViewFinder
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.content.model2.AudioCodec
import au.com.velsarex.ares.R
import au.com.velsarex.widgets.core.StmTextView
import databinding.ItemAudioQualityBinding

class AudioOptionViewHolder(val binding: ItemAudioQualityBinding, val audioOptionSelected: (AudioCodec) -> Unit) :
    RecyclerView.ViewHolder(binding.root) {

    companion object {

        fun from(parent: ViewGroup, audioOptionSelected: (AudioCodec) -> Unit): AudioOptionViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // attachToRoot is false because the RecyclerView adds the row itself.
            val view = inflater.inflate(R.layout.item_audio_quality, parent, false)
            // Id of the child view being looked up, reported if it is missing
            var missingId = R.id.button_icon
            val buttonIcon = ViewFinder.findChildViewById<android.view.View>(R.id.button_icon, view) as ImageView?
            if (buttonIcon != null) {
                // missingId moves ahead before each lookup, so the error names the first view not
                // found; for example, a missing button_large leaves missingId at button_large.
                missingId = R.id.button_large
                val buttonLarge = ViewFinder.findChildViewById<android.view.View>(R.id.button_large, view) as StmTextView?
                if (buttonLarge != null) {
                    missingId = R.id.button_small
                    val buttonSmall = ViewFinder.findChildViewById<android.view.View>(R.id.button_small, view) as ImageView?
                    if (buttonSmall != null) {
                        missingId = R.id.container_small_button
                        val containerSmallButton = ViewFinder.findChildViewById<android.view.View>(R.id.container_small_button, view)
                        if (containerSmallButton != null) {
                            // The root must be a ConstraintLayout; it is passed as both the first
                            // and the last binding argument.
                            val layout = view as ConstraintLayout
                            val binding = ItemAudioQualityBinding(layout, buttonIcon, buttonLarge, buttonSmall, containerSmallButton, layout)
                            return AudioOptionViewHolder(binding, audioOptionSelected)
                        }
                    }
                }
            }
            // Reached only when a lookup returned null; the resource name of missingId goes into
            // the exception message.
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
    }
}
