/*
 * Applies the parallax effect once, after the carousel's RecyclerView next lays out, to each hero
 * item holder among the first visible position and the two after it.
 */
package app.home.carousel

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager

class CarouselLayoutListener(private val carousel: HeroCarouselViewHolder) :
    View.OnLayoutChangeListener {

    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        // Unregisters first, so each registration runs exactly once. A later layout pass only
        // reapplies parallax if the listener is added again.
        view.removeOnLayoutChangeListener(this)

        val manager = carousel.recyclerView.layoutManager as LinearLayoutManager
        val position = manager.findFirstVisibleItemPosition()

        (position..position + 2).forEach {
            // Positions that are not bound yet, or whose holder is not a hero item, are skipped.
            val holder =
                carousel.recyclerView.findViewHolderForAdapterPosition(it) as? HeroCarouselItemViewHolder
                    ?: return@forEach
            with(carousel) { holder.applyParallax() }
        }
    }
}
