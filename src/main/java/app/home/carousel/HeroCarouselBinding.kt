package app.home.carousel

import android.widget.ImageView
import au.com.velsarex.common.carousel.HeroButtonLayout
import au.com.velsarex.widgets.core.StmTextView

/**
 * The views of one hero page (layout/item_hero_carousel_item.xml) that [HeroCarouselItemViewHolder]
 * binds. The hero row reads four of them under their layout ids' names as well.
 */
class HeroCarouselBinding(
    val editorialText: StmTextView,
    val extendedInfoText: StmTextView,
    val genreText: StmTextView,
    val headlineText: StmTextView,
    val headlineIcon: ImageView,
    val statusText: StmTextView,
    val synopsisText: StmTextView,
    val titleText: StmTextView,
    val watchButton: HeroButtonLayout,
    val qualityBadge: ImageView,
) {
    val itemHeroCarouselItemSynopsisText: StmTextView get() = synopsisText
    val itemHeroCarouselItemHeadline: StmTextView get() = headlineText
    val itemHeroCarouselItemTitleText: StmTextView get() = titleText
    val itemHeroCarouselItemActions: HeroButtonLayout get() = watchButton
}
