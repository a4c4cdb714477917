/*
 * Passes the owner's current model to its editorial handler, if set.
 */
package app.home.carousel

class ButtonClickAction(private val owner: HeroCarouselItemViewHolder) : () -> Unit {
    override fun invoke() {
        owner.editorialClickedHandler?.invoke(owner.model)
    }
}
