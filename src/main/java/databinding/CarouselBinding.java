/*
 * Gives the twelve required views of the hero carousel item as final fields on one holder rooted
 * at a ConstraintLayout, so callers bind them once and read them directly. The inflate overloads
 * create layout/item_hero_carousel.xml and pass its root to bind, and callers that already have an
 * inflated root call bind themselves. bind finds each view by ID in the order the fields are
 * declared. Any absent ID ends the lookup with an exception instead of leaving a null field, so
 * every public field is non-null once a binding exists.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import au.com.velsarex.widgets.core.StmRecyclerView;
import au.com.velsarex.widgets.core.StmTextView;

import au.com.velsarex.ares.R;

/**
 * Holds the views of layout/item_hero_carousel.xml that the code reads; references never change after
 * construction.
 */
public final class CarouselBinding {
    /**
     * The top view bind was given, typed by the cast in bind; getRoot is its only reader.
     */
    private final ConstraintLayout rootView;
    public final ImageView itemHeroCarouselBackgroundImage;
    public final View itemHeroCarouselBelowGradient;
    public final View itemHeroCarouselBottomGradient;
    public final LinearLayout itemHeroCarouselItemActions;
    public final StmTextView itemHeroCarouselItemHeadline;
    public final View itemHeroCarouselItemOverlay;
    public final StmTextView itemHeroCarouselItemSynopsisText;
    public final StmTextView itemHeroCarouselItemTitleText;
    public final View itemHeroCarouselLeftGradient;
    public final ImageView itemHeroCarouselLogo;
    public final StmRecyclerView itemHeroCarouselRecyclerView;
    public final View itemHeroVerticalIndicator;

    /**
     * Private, so a binding is obtained only through inflate or bind, which supply every view
     * non-null.
     */
    private CarouselBinding(ConstraintLayout rootView, ImageView itemHeroCarouselBackgroundImage, View itemHeroCarouselBelowGradient, View itemHeroCarouselBottomGradient, LinearLayout itemHeroCarouselItemActions, StmTextView itemHeroCarouselItemHeadline, View itemHeroCarouselItemOverlay, StmTextView itemHeroCarouselItemSynopsisText, StmTextView itemHeroCarouselItemTitleText, View itemHeroCarouselLeftGradient, ImageView itemHeroCarouselLogo, StmRecyclerView itemHeroCarouselRecyclerView, View itemHeroVerticalIndicator) {
        this.rootView = rootView;
        this.itemHeroCarouselBackgroundImage = itemHeroCarouselBackgroundImage;
        this.itemHeroCarouselBelowGradient = itemHeroCarouselBelowGradient;
        this.itemHeroCarouselBottomGradient = itemHeroCarouselBottomGradient;
        this.itemHeroCarouselItemActions = itemHeroCarouselItemActions;
        this.itemHeroCarouselItemHeadline = itemHeroCarouselItemHeadline;
        this.itemHeroCarouselItemOverlay = itemHeroCarouselItemOverlay;
        this.itemHeroCarouselItemSynopsisText = itemHeroCarouselItemSynopsisText;
        this.itemHeroCarouselItemTitleText = itemHeroCarouselItemTitleText;
        this.itemHeroCarouselLeftGradient = itemHeroCarouselLeftGradient;
        this.itemHeroCarouselLogo = itemHeroCarouselLogo;
        this.itemHeroCarouselRecyclerView = itemHeroCarouselRecyclerView;
        this.itemHeroVerticalIndicator = itemHeroVerticalIndicator;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static CarouselBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToParent false means the root is returned unattached.
        return inflate(inflater, null, false);
    }

    public static CarouselBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that root is the item's own ConstraintLayout. The parent, if
        // there is one, only supplies layout params, and the addView below does the attaching.
        View root = inflater.inflate(R.layout.item_hero_carousel, parent, false);
        if (attachToParent) {
            // attachToParent true requires parent to be non-null.
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds an inflated layout/item_hero_carousel.xml; throws naming the first required view that is absent. */
    public static CarouselBinding bind(View rootView) {
        // Holds the ID currently being looked up, so a break leaves it naming the missing view.
        int id = 0;
        missing:
        {
            id = R.id.item_hero_carousel_background_image;
            ImageView itemHeroCarouselBackgroundImage = rootView.findViewById(id);
            // Each check breaks out of the labeled block at the first null, and later views are
            // then not looked up.
            if (itemHeroCarouselBackgroundImage == null) break missing;
            id = R.id.item_hero_carousel_below_gradient;
            View itemHeroCarouselBelowGradient = rootView.findViewById(id);
            if (itemHeroCarouselBelowGradient == null) break missing;
            id = R.id.item_hero_carousel_bottom_gradient;
            View itemHeroCarouselBottomGradient = rootView.findViewById(id);
            if (itemHeroCarouselBottomGradient == null) break missing;
            id = R.id.item_hero_carousel_item_actions;
            LinearLayout itemHeroCarouselItemActions = rootView.findViewById(id);
            if (itemHeroCarouselItemActions == null) break missing;
            id = R.id.item_hero_carousel_item_headline;
            StmTextView itemHeroCarouselItemHeadline = rootView.findViewById(id);
            if (itemHeroCarouselItemHeadline == null) break missing;
            id = R.id.item_hero_carousel_item_overlay;
            View itemHeroCarouselItemOverlay = rootView.findViewById(id);
            if (itemHeroCarouselItemOverlay == null) break missing;
            id = R.id.item_hero_carousel_item_synopsis_text;
            StmTextView itemHeroCarouselItemSynopsisText = rootView.findViewById(id);
            if (itemHeroCarouselItemSynopsisText == null) break missing;
            id = R.id.item_hero_carousel_item_title_text;
            StmTextView itemHeroCarouselItemTitleText = rootView.findViewById(id);
            if (itemHeroCarouselItemTitleText == null) break missing;
            id = R.id.item_hero_carousel_left_gradient;
            View itemHeroCarouselLeftGradient = rootView.findViewById(id);
            if (itemHeroCarouselLeftGradient == null) break missing;
            id = R.id.item_hero_carousel_logo;
            ImageView itemHeroCarouselLogo = rootView.findViewById(id);
            if (itemHeroCarouselLogo == null) break missing;
            id = R.id.item_hero_carousel_recycler_view;
            // findViewById is generic, so the cast to StmRecyclerView happens on this assignment.
            // A different view class under this ID throws ClassCastException here, not the
            // missing-view error.
            StmRecyclerView itemHeroCarouselRecyclerView = rootView.findViewById(id);
            if (itemHeroCarouselRecyclerView == null) break missing;
            id = R.id.item_hero_vertical_indicator;
            View itemHeroVerticalIndicator = rootView.findViewById(id);
            if (itemHeroVerticalIndicator == null) break missing;
            // Every lookup succeeded, so the holder is built with all twelve views in the
            // constructor's parameter order. A root that is not a ConstraintLayout fails on this
            // cast.
            return new CarouselBinding((ConstraintLayout) rootView, itemHeroCarouselBackgroundImage, itemHeroCarouselBelowGradient, itemHeroCarouselBottomGradient, itemHeroCarouselItemActions, itemHeroCarouselItemHeadline, itemHeroCarouselItemOverlay, itemHeroCarouselItemSynopsisText, itemHeroCarouselItemTitleText, itemHeroCarouselLeftGradient, itemHeroCarouselLogo, itemHeroCarouselRecyclerView, itemHeroVerticalIndicator);
        }
        // Only reached through a break. For example, if item_hero_carousel_logo is absent but all
        // earlier IDs are present, the message ends with that ID's resource name, and the recycler
        // view and indicator are never searched.
        throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}
