package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import au.com.velsarex.player.common.multi.ContentItemNumberView;
import au.com.velsarex.player.common.playback.view.VideoProgressView;

import au.com.velsarex.ares.R;

/**
 * Holds the views of layout/item_tray_carousel_video_tile.xml that the code reads; references never change after
 * construction.
 */
public final class ItemTrayCarouselVideoTileBinding {
    private final ConstraintLayout rootView;
    public final ContentItemNumberView multiIndex;
    public final VideoProgressView relatedResumeProgress;
    public final TextView textViewEpisodeTitle;
    public final ImageView tileBadgeThumbnail;
    public final ImageView trayVideoTileImageView;
    public final ConstraintLayout videoTile;

    private ItemTrayCarouselVideoTileBinding(ConstraintLayout rootView, ContentItemNumberView multiIndex, VideoProgressView relatedResumeProgress, TextView textViewEpisodeTitle, ImageView tileBadgeThumbnail, ImageView trayVideoTileImageView, ConstraintLayout videoTile) {
        this.rootView = rootView;
        this.multiIndex = multiIndex;
        this.relatedResumeProgress = relatedResumeProgress;
        this.textViewEpisodeTitle = textViewEpisodeTitle;
        this.tileBadgeThumbnail = tileBadgeThumbnail;
        this.trayVideoTileImageView = trayVideoTileImageView;
        this.videoTile = videoTile;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ItemTrayCarouselVideoTileBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemTrayCarouselVideoTileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_tray_carousel_video_tile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds an inflated layout/item_tray_carousel_video_tile.xml; throws naming the first required view that is absent. */
    public static ItemTrayCarouselVideoTileBinding bind(View rootView) {
        int id = 0;
        missing:
        {
            id = R.id.multi_index;
            ContentItemNumberView multiIndex = rootView.findViewById(id);
            if (multiIndex == null) break missing;
            id = R.id.related_resume_progress;
            VideoProgressView relatedResumeProgress = rootView.findViewById(id);
            if (relatedResumeProgress == null) break missing;
            id = R.id.text_view_episode_title;
            TextView textViewEpisodeTitle = rootView.findViewById(id);
            if (textViewEpisodeTitle == null) break missing;
            id = R.id.tile_badge_thumbnail;
            ImageView tileBadgeThumbnail = rootView.findViewById(id);
            if (tileBadgeThumbnail == null) break missing;
            id = R.id.tray_video_tile_image_view;
            ImageView trayVideoTileImageView = rootView.findViewById(id);
            if (trayVideoTileImageView == null) break missing;
            id = R.id.video_tile;
            ConstraintLayout videoTile = rootView.findViewById(id);
            if (videoTile == null) break missing;
            return new ItemTrayCarouselVideoTileBinding((ConstraintLayout) rootView, multiIndex, relatedResumeProgress, textViewEpisodeTitle, tileBadgeThumbnail, trayVideoTileImageView, videoTile);
        }
        throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}
