/*
 * When invoked, unregisters the holder's scroll listener from its recycler view.
 */
package app.home.carousel

class ScrollListenerDetacher(private val presenter: HeroCarouselViewHolder) :
    () -> Unit {
    override fun invoke() =
        presenter.recyclerView.removeOnScrollListener(presenter.scrollListener)
}
