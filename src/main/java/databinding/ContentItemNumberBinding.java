/*
 * Wraps the one image view of the content item number layout together with a root view. The
 * constructor is private, so every instance comes from bind, and each inflate overload ends by
 * calling bind. The two-argument overload lets the inflater attach the layout to parent and then
 * binds parent itself. With that overload getRoot returns the parent, not the layout's own root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import au.com.velsarex.ares.R;

/**
 * Holds the views of layout/content_item_number.xml that the code reads; references never change after
 * construction.
 */
public final class ContentItemNumberBinding {
    private final View rootView;
    public final ImageView playerAssetIndexImageView;

    private ContentItemNumberBinding(View rootView, ImageView playerAssetIndexImageView) {
        this.rootView = rootView;
        this.playerAssetIndexImageView = playerAssetIndexImageView;
    }

    public View getRoot() {
        return rootView;
    }

    /**
     * A null parent with attach false means the layout root is built without parent-derived layout
     * params.
     */
    public static ContentItemNumberBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /** Inflates layout/content_item_number.xml into parent, attached, and binds parent. */
    public static ContentItemNumberBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // With attach on, the inflater returns parent rather than the new view, so the result is
        // dropped and bind searches all of parent. parent must therefore be non-null here.
        inflater.inflate(R.layout.content_item_number, parent);
        return bind(parent);
    }

    public static ContentItemNumberBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent is used only for layout params and is joined afterwards by addView when asked.
        // With attachToParent true, parent must be non-null.
        View root = inflater.inflate(R.layout.content_item_number, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds an inflated layout/content_item_number.xml; throws naming the first required view that is absent. */
    public static ContentItemNumberBinding bind(View rootView) {
        // id always holds the lookup in progress, so the throw after the block can name the view
        // that was missing. A successful lookup returns from inside the block, and break missing
        // jumps straight to the throw.
        int id = 0;
        missing:
        {
            id = R.id.player_asset_index_image_view;
            ImageView playerAssetIndexImageView = rootView.findViewById(id);
            if (playerAssetIndexImageView == null) break missing;
            return new ContentItemNumberBinding(rootView, playerAssetIndexImageView);
        }
        throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}
