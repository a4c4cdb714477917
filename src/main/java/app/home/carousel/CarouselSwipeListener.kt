/*
 * Reloads the hero background at full value (1f) for the index held in the shared IntRef, read
 * when the callback fires.
 */
package app.home.carousel

import android.view.View
import kotlin.jvm.internal.Ref

class CarouselSwipeListener(private val holder: HeroCarouselViewHolder, private val position: Ref.IntRef) : (View) -> Unit {
    override fun invoke(view: View) {
        holder.loadBackgroundImage(1f, position.element)
    }
}
