/*
 * Keeps typed references to five views of an up-next tile layout. bind looks each view up by id
 * under a given root, in a fixed order, and throws as soon as one is absent. The public
 * constructor instead takes the five views directly and records no root. Both paths end in the
 * private constructor, which only stores what it is given.
 */
package au.com.velsarex.ares.databinding;

import android.view.View;
import android.widget.ImageView;
import au.com.velsarex.widgets.core.StmTextView;

import au.com.velsarex.ares.R;

/**
 * Holds the views of layout/item_custom_up_next_tile_item.xml that the code reads; references never change after
 * construction.
 */
public final class ItemCustomUpNextTileItemBinding {
    private final View rootView;
    public final StmTextView itemUpNextEditorialText;
    public final ImageView itemUpNextQualityBadge;
    public final StmTextView itemUpNextTileDescription;
    public final StmTextView itemUpNextTileTitle;
    public final ImageView itemUpNextVideoTile;

    /**
     * No lookup or null check runs here, so unlike bind this path accepts null views.
     */
    public ItemCustomUpNextTileItemBinding(StmTextView itemUpNextEditorialText, ImageView itemUpNextQualityBadge, StmTextView itemUpNextTileDescription, StmTextView itemUpNextTileTitle, ImageView itemUpNextVideoTile) {
        this(null, itemUpNextEditorialText, itemUpNextQualityBadge, itemUpNextTileDescription, itemUpNextTileTitle, itemUpNextVideoTile);
    }

    private ItemCustomUpNextTileItemBinding(View rootView, StmTextView itemUpNextEditorialText, ImageView itemUpNextQualityBadge, StmTextView itemUpNextTileDescription, StmTextView itemUpNextTileTitle, ImageView itemUpNextVideoTile) {
        this.rootView = rootView;
        this.itemUpNextEditorialText = itemUpNextEditorialText;
        this.itemUpNextQualityBadge = itemUpNextQualityBadge;
        this.itemUpNextTileDescription = itemUpNextTileDescription;
        this.itemUpNextTileTitle = itemUpNextTileTitle;
        this.itemUpNextVideoTile = itemUpNextVideoTile;
    }

    /** The root of layout/item_custom_up_next_tile_item.xml when built by bind; null when built from its views. */
    public View getRoot() {
        return rootView;
    }

    /** Binds an inflated layout/item_custom_up_next_tile_item.xml; throws naming the first required view that is absent. */
    public static ItemCustomUpNextTileItemBinding bind(View rootView) {
        // Set to each id just before its lookup, so when a break jumps to the throw it holds the
        // id that failed; the initial 0 never reaches the message.
        int id = 0;
        // Labeled block: every failed check breaks out past the return to the throw below, so a
        // binding is returned only when all five views are found.
        missing:
        {
            id = R.id.item_up_next_editorial_text;
            StmTextView itemUpNextEditorialText = rootView.findViewById(id);
            if (itemUpNextEditorialText == null) break missing;
            id = R.id.item_up_next_quality_badge;
            ImageView itemUpNextQualityBadge = rootView.findViewById(id);
            if (itemUpNextQualityBadge == null) break missing;
            id = R.id.item_up_next_tile_description;
            StmTextView itemUpNextTileDescription = rootView.findViewById(id);
            if (itemUpNextTileDescription == null) break missing;
            id = R.id.item_up_next_tile_title;
            StmTextView itemUpNextTileTitle = rootView.findViewById(id);
            if (itemUpNextTileTitle == null) break missing;
            id = R.id.item_up_next_video_tile;
            ImageView itemUpNextVideoTile = rootView.findViewById(id);
            if (itemUpNextVideoTile == null) break missing;
            // Checks run editorial text, quality badge, description, title, then video tile; if
            // the badge and the title are both absent, the error names the badge.
            return new ItemCustomUpNextTileItemBinding(rootView, itemUpNextEditorialText, itemUpNextQualityBadge, itemUpNextTileDescription, itemUpNextTileTitle, itemUpNextVideoTile);
        }
        throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}
