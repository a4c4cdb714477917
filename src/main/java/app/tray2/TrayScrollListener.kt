/*
 * When scrolling settles, tells the fragment whether the list's first attached child is at least
 * partly on screen, so it can adjust the enter button constraints.
 */
package app.tray2

import androidx.recyclerview.widget.RecyclerView
import app.ui.util.isLandscape

class TrayScrollListener(
    val fragment: MultiViewTrayFragment,
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // Skips when the player is hidden or, with a known context, in portrait; a null context
        // does not stop the update.
        if (!fragment.viewModel.isPlayerVisible()) return
        val ctx = fragment.context
        if (ctx != null && !isLandscape(ctx)) return
        if (newState != RecyclerView.SCROLL_STATE_IDLE) return
        val layoutManager = fragment.getRecyclerView().layoutManager ?: return
        val firstChild = fragment.getRecyclerView().getChildAt(0) ?: return
        fragment.updateEnterButtonConstraints(
            layoutManager.isViewPartiallyVisible(firstChild, true, false)
        )
    }
}
