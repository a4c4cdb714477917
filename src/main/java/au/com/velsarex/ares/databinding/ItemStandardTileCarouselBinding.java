/*
 * Keeps typed references to a carousel item's list, swipe indicator and text. inflate builds the
 * layout from resources, optionally adds it to a parent, then hands the root to bind. bind finds
 * the three views by id in order and throws on the first absent one; it also requires the root
 * itself to be a ConstraintLayout.
 */
package au.com.velsarex.ares.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import au.com.velsarex.common.carousel.CarouselIndicatorMobile;
import au.com.velsarex.widgets.core.StmRecyclerView;
import au.com.velsarex.widgets.core.StmTextView;

import au.com.velsarex.ares.R;

/**
 * Holds the views of layout/item_standard_tile_carousel.xml that the code reads; references never change after
 * construction.
 */
public final class ItemStandardTileCarouselBinding {
    private final ConstraintLayout rootView;
    public final StmRecyclerView itemStandardTileCarouselRecyclerView;
    public final CarouselIndicatorMobile itemStandardTileCarouselSwipeIndicator;
    public final StmTextView itemStandardTileCarouselText;

    private ItemStandardTileCarouselBinding(ConstraintLayout rootView, StmRecyclerView itemStandardTileCarouselRecyclerView, CarouselIndicatorMobile itemStandardTileCarouselSwipeIndicator, StmTextView itemStandardTileCarouselText) {
        this.rootView = rootView;
        this.itemStandardTileCarouselRecyclerView = itemStandardTileCarouselRecyclerView;
        this.itemStandardTileCarouselSwipeIndicator = itemStandardTileCarouselSwipeIndicator;
        this.itemStandardTileCarouselText = itemStandardTileCarouselText;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root's layout attributes are not turned into layout params and the root
     * is not attached anywhere.
     */
    public static ItemStandardTileCarouselBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemStandardTileCarouselBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached, then attaches by hand below; a non-null parent still
        // supplies layout params for the root.
        View root = inflater.inflate(R.layout.item_standard_tile_carousel, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true; a null parent fails here
            // with a NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds an inflated layout/item_standard_tile_carousel.xml; throws naming the first required view that is absent. */
    public static ItemStandardTileCarouselBinding bind(View rootView) {
        int id = 0;
        missing:
        {
            // id follows each lookup so the throw below names the absent view; the order is
            // recycler view, swipe indicator, then text.
            id = R.id.item_standard_tile_carousel_recycler_view;
            StmRecyclerView itemStandardTileCarouselRecyclerView = rootView.findViewById(id);
            if (itemStandardTileCarouselRecyclerView == null) break missing;
            id = R.id.item_standard_tile_carousel_swipe_indicator;
            CarouselIndicatorMobile itemStandardTileCarouselSwipeIndicator = rootView.findViewById(id);
            if (itemStandardTileCarouselSwipeIndicator == null) break missing;
            id = R.id.item_standard_tile_carousel_text;
            StmTextView itemStandardTileCarouselText = rootView.findViewById(id);
            if (itemStandardTileCarouselText == null) break missing;
            // The cast runs only after all three lookups succeed, so a root of another type fails
            // with ClassCastException rather than the missing-view error.
            return new ItemStandardTileCarouselBinding((ConstraintLayout) rootView, itemStandardTileCarouselRecyclerView, itemStandardTileCarouselSwipeIndicator, itemStandardTileCarouselText);
        }
        throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}
