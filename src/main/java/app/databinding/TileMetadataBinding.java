package app.databinding;

import android.view.View;
import android.widget.ImageView;

/**
 * Holds the views of layout/item_tile_metadata_view.xml that the code reads; references never change after
 * construction.
 */
public final class TileMetadataBinding {
    public final ImageView tileBadgeThumbnail;
    public final ImageView tileMetadataThumbnail;

    public TileMetadataBinding(ImageView tileBadgeThumbnail, ImageView tileMetadataThumbnail) {
        this.tileBadgeThumbnail = tileBadgeThumbnail;
        this.tileMetadataThumbnail = tileMetadataThumbnail;
    }
}
