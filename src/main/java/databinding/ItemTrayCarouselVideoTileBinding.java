/*
 * Holds a carousel video tile's root and six views inside it in final fields. The constructor sets
 * them all with no lookup or null checks, and getRoot returns the root exactly as passed.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import au.com.velsarex.player.common.multi.ContentItemNumberView;
import au.com.velsarex.player.common.playback.view.VideoProgressView;

/**
 * Holds the views of layout/item_tray_carousel_video_tile.xml that the code reads; references never change after
 * construction.
 */
public final class ItemTrayCarouselVideoTileBinding {
    private final ConstraintLayout rootView;
    /**
     * Kept apart from rootView although both are ConstraintLayout; the constructor accepts the
     * same view for both fields.
     */
    public final ConstraintLayout videoTile;
    public final ContentItemNumberView multiIndex;
    public final VideoProgressView relatedResumeProgress;
    public final TextView textViewEpisodeTitle;
    public final ImageView tileBadgeThumbnail;
    public final ImageView trayVideoTileImageView;

    /**
     * tileBadgeThumbnail and trayVideoTileImageView are both ImageView, so swapping those
     * arguments compiles but leaves each field holding the other image view.
     */
    public ItemTrayCarouselVideoTileBinding(ConstraintLayout rootView, ConstraintLayout videoTile, ContentItemNumberView multiIndex, VideoProgressView relatedResumeProgress, TextView textViewEpisodeTitle, ImageView tileBadgeThumbnail, ImageView trayVideoTileImageView) {
        this.rootView = rootView;
        this.videoTile = videoTile;
        this.multiIndex = multiIndex;
        this.relatedResumeProgress = relatedResumeProgress;
        this.textViewEpisodeTitle = textViewEpisodeTitle;
        this.tileBadgeThumbnail = tileBadgeThumbnail;
        this.trayVideoTileImageView = trayVideoTileImageView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
