/*
 * Passes the owner's current model to its tertiary handler, if set.
 */
package app.home.carousel

class MoreButtonClickAction(private val owner: HeroCarouselItemViewHolder) : () -> Unit {
    override fun invoke() {
        owner.tertiaryClickedHandler?.invoke(owner.model)
    }
}
