/*
 * On each loaded list, resets the hero carousel, clears its background layers, sizes them to the
 * list, refreshes content and restarts auto-scrolling.
 */
package app.home.carousel

class ItemsLoadedHandler(
    private val presenter: HeroCarouselViewHolder
) : (List<Any>) -> Unit {
    override fun invoke(backingContentItems: List<Any>) {
        with(presenter) {
            resetViews()
            backgroundDrawables.layers.clear()
            backgroundDrawables.itemCount = backingContentItems.size
            updateContent()
            startAutoScroll()
        }
    }
}
