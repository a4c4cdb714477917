/*
 * Runs the owner's recycle action and then adds the owner's scroll listener to the owner's
 * recycler view, in that order.
 */
package app.home.carousel

class AddScrollListenerAction(owner: HeroCarouselViewHolder) : () -> Unit {
    val owner: HeroCarouselViewHolder

    init {
        this.owner = owner
    }

    operator override fun invoke() {
        owner.recycleAction.invoke()
        owner.recyclerView.addOnScrollListener(owner.scrollListener)
    }
}
