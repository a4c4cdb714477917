/*
 * Holds a root constraint layout and the hero's more-buttons layout in final fields for direct
 * access.
 */
package app.binding;

import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.velsarex.common.carousel.HeroMoreButtonsLayout;

public final class HeroBinding {
    public final HeroMoreButtonsLayout moreButtons;
    public final ConstraintLayout rootLayout;

    public HeroBinding(ConstraintLayout rootLayout, HeroMoreButtonsLayout moreButtons) {
        this.rootLayout = rootLayout;
        this.moreButtons = moreButtons;
    }
}
