/*
 * Passes a tile click to the callback with the holder's model read at click time, so it reflects
 * the latest bind.
 */
package app.tray

import android.view.View
import app.content.model2.VideoContentModel

class ModelClickListener(
    private val onClickEvent: (VideoContentModel) -> Unit,
    private val holder: BaseVideoViewHolder
) : View.OnClickListener {
    override fun onClick(view: View) {
        onClickEvent(holder.model.videoContentModel)
    }
}
