/*
 * Groups the tile's metadata view with its resume progress bar, the gradient behind it and the
 * resume title. The caller supplies all four; there is no root and no lookup here.
 */
package databinding;

import android.view.View;
import au.com.velsarex.common.carousel.TileMetadataView;
import au.com.velsarex.widgets.core.StmTextView;
import au.com.velsarex.common.widgets.core.ResumeProgressView;

/**
 * Holds the views of layout/item_standard_carousel_video_tile_item.xml that the code reads; references never change after
 * construction.
 */
public final class TileViewBinding {
    public final TileMetadataView tileMetadata;
    public final ResumeProgressView resumeProgress;
    public final View resumeProgressGradient;
    public final StmTextView resumeTitle;

    /**
     * Keeps each argument as passed, nulls included.
     */
    public TileViewBinding(TileMetadataView tileMetadata, ResumeProgressView resumeProgress, View resumeProgressGradient, StmTextView resumeTitle) {
        this.tileMetadata = tileMetadata;
        this.resumeProgress = resumeProgress;
        this.resumeProgressGradient = resumeProgressGradient;
        this.resumeTitle = resumeTitle;
    }
}
