package au.com.velsarex.ares.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.velsarex.ares.R;

/**
 * Holds the views of layout/item_standard_tile_carousel.xml that the code reads; references never change after
 * construction.
 */
public final class StandardTileCarouselBinding {
    private final ConstraintLayout rootView;
    public final ItemStandardTileCarouselBinding value;

    private StandardTileCarouselBinding(ConstraintLayout rootView, ItemStandardTileCarouselBinding value) {
        this.rootView = rootView;
        this.value = value;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static StandardTileCarouselBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static StandardTileCarouselBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_standard_tile_carousel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds an inflated layout/item_standard_tile_carousel.xml; throws naming the first required view that is absent. */
    public static StandardTileCarouselBinding bind(View rootView) {
        int id = 0;
        missing:
        {
            ItemStandardTileCarouselBinding value = ItemStandardTileCarouselBinding.bind(rootView);
            return new StandardTileCarouselBinding((ConstraintLayout) rootView, value);
        }
        throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}
