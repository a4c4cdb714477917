/*
 * Bundles the hero carousel's background and logo images, three gradient overlays, its
 * RecyclerView and the vertical indicator into one object; the caller finds the views and passes
 * them in, since no root, inflate or bind is kept here.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import au.com.velsarex.widgets.core.StmRecyclerView;

/**
 * Holds the views of layout/item_hero_carousel.xml that the code reads; references never change after
 * construction.
 */
public final class CarouselBinding {
    public final ImageView itemHeroCarouselBackgroundImage;
    public final View itemHeroCarouselBelowGradient;
    public final View itemHeroCarouselBottomGradient;
    public final View itemHeroCarouselLeftGradient;
    public final ImageView itemHeroCarouselLogo;
    public final StmRecyclerView itemHeroCarouselRecyclerView;
    public final View itemHeroVerticalIndicator;

    /**
     * The three gradient views are consecutive View parameters (below, bottom, left) and any View
     * fits each, so an order slip only shows on screen.
     */
    public CarouselBinding(ImageView itemHeroCarouselBackgroundImage, View itemHeroCarouselBelowGradient, View itemHeroCarouselBottomGradient, View itemHeroCarouselLeftGradient, ImageView itemHeroCarouselLogo, StmRecyclerView itemHeroCarouselRecyclerView, View itemHeroVerticalIndicator) {
        this.itemHeroCarouselBackgroundImage = itemHeroCarouselBackgroundImage;
        this.itemHeroCarouselBelowGradient = itemHeroCarouselBelowGradient;
        this.itemHeroCarouselBottomGradient = itemHeroCarouselBottomGradient;
        this.itemHeroCarouselLeftGradient = itemHeroCarouselLeftGradient;
        this.itemHeroCarouselLogo = itemHeroCarouselLogo;
        this.itemHeroCarouselRecyclerView = itemHeroCarouselRecyclerView;
        this.itemHeroVerticalIndicator = itemHeroVerticalIndicator;
    }
}
