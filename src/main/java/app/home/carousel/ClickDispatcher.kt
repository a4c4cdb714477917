/*
 * Routes a click by kind: 0 calls a content tile holder's click callback with its model, and any
 * other value runs back navigation on a playback fragment; a target of the wrong type throws
 * ClassCastException.
 */
package app.home.carousel

import android.view.View
import app.playback2.PlaybackFragment

class ClickDispatcher(
    private val target: Any,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> (target as ContentAdapter.ContentViewHolder).run { onTileClick(model) }
            else -> (target as PlaybackFragment).onBackNavigation()
        }
    }
}
