/*
 * Passes the owning channel holder's current model to the click callback, and does nothing while
 * no model is bound.
 */
package app.tray

import android.view.View
import app.content.model2.ContentSummary

class ChannelItemClickListener(
    private val owner: ChannelItemViewHolder,
    private val onClick: (ContentSummary) -> Unit
) : View.OnClickListener {
    override fun onClick(v: View?) {
        with(owner) {
            uiModel?.videoCategoryModel?.let(onClick)
        }
    }
}
