/*
 * Binds the up-next tile layout, whose root is a FrameLayout holding one included tile that gets
 * its own nested binding. inflate creates the layout and hands it to bind. bind finds the included
 * view, binds it and wraps both.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import au.com.velsarex.ares.databinding.ItemCustomUpNextTileItemBinding;

import au.com.velsarex.ares.R;

/**
 * Holds the views of layout/up_next_tile.xml that the code reads; references never change after
 * construction.
 */
public final class UpNextTileBinding {
    private final FrameLayout rootView;
    public final ItemCustomUpNextTileItemBinding upNextContentTileView;

    private UpNextTileBinding(FrameLayout rootView, ItemCustomUpNextTileItemBinding upNextContentTileView) {
        this.rootView = rootView;
        this.upNextContentTileView = upNextContentTileView;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static UpNextTileBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static UpNextTileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the layout's own root rather than the parent, which
        // bind needs; the optional addView afterwards does the attaching, so attachToParent true
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.up_next_tile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds an inflated layout/up_next_tile.xml; throws naming the first required view that is absent. */
    public static UpNextTileBinding bind(View rootView) {
        int id = 0;
        missing:
        {
            id = R.id.up_next_content_tile_view;
            View upNextContentTileViewView = rootView.findViewById(id);
            if (upNextContentTileViewView == null) break missing;
            // The included view is passed to the nested binding's bind, so the tile's inner views
            // are reached through upNextContentTileView rather than from this root.
            ItemCustomUpNextTileItemBinding upNextContentTileView = ItemCustomUpNextTileItemBinding.bind(upNextContentTileViewView);
            return new UpNextTileBinding((FrameLayout) rootView, upNextContentTileView);
        }
        throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}
