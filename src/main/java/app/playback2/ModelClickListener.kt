/*
 * Click listener that dispatches on an integer code: 0 sends a next video's content to a callback,
 * and any other code passes closed captions options to a view holder.
 */
package app.playback2

import android.view.View
import app.content.model2.NextVideoModel
import app.content.model2.VideoContentModel
import app.ui.captions.ClosedCaptionsState
import app.ui.captions.ClosedCaptionsViewHolder

internal class ModelClickListener(private val type: Int, private val h: Any, private val model: Any) : View.OnClickListener {

    override fun onClick(view: View) {
        when(type) {
            0-> {
                // h and model must have the types the code expects, or the click fails with a
                // ClassCastException.
                val h = h as (model: VideoContentModel) -> Unit
                val model = model as NextVideoModel
                h.invoke(model.nextContent)
            }
            else -> {
                val h = h as ClosedCaptionsViewHolder
                val model = model as ClosedCaptionsState
                h.closedCaptionsOptionSelected.invoke(model.closedCaptionsOptions)
            }
        }

    }
}
