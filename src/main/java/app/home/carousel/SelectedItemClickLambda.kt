package app.home.carousel


/**
 * Delegates the click through to the [HeroCarouselItemViewHolder.tileClickedHandler].
 */
class SelectedItemClickLambda(private val owner: HeroCarouselItemViewHolder) : () -> Unit {
    /**
     * selectedItem() is called at click time, so the item chosen then is passed on.
     */
    override fun invoke(): Unit = owner.tileClickedHandler.invoke(owner.selectedItem())
}
