/*
 * Gives typed access to one synopsis video tile's views, built either by inflate and bind from
 * layout/item_synopsis_video.xml or by the public constructor from views a holder already found.
 * Both paths end in the private constructor; the public one derives the root from the video tile's
 * parent, while bind uses the root it was given. getRoot returns that root as a ConstraintLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import au.com.velsarex.widgets.core.StmTextView;
import au.com.velsarex.common.widgets.core.ResumeProgressView;

import au.com.velsarex.ares.R;

/**
 * Holds the views of layout/item_synopsis_video.xml that the code reads; references never change after
 * construction.
 */
public final class EpisodeItemBinding {
    private final ConstraintLayout rootView;
    public final ResumeProgressView episodeResumeProgress;
    public final StmTextView itemEditorialText;
    public final ImageView itemQualityBadge;
    public final StmTextView itemSynopsisTileDescription;
    public final StmTextView itemSynopsisTileTitle;
    public final ImageView itemSynopsisVideoBadge;
    public final ImageView itemSynopsisVideoTile;

    /** Built by the synopsis holder from the views it looked up; the root is the video tile's parent. */
    public EpisodeItemBinding(ResumeProgressView episodeResumeProgress, StmTextView itemEditorialText, ImageView itemQualityBadge, StmTextView itemSynopsisTileDescription, StmTextView itemSynopsisTileTitle, ImageView itemSynopsisVideoBadge, ImageView itemSynopsisVideoTile) {
        // The parent is cast to ConstraintLayout, so a tile placed in another container throws
        // ClassCastException here; a tile with no parent gives a null root, which getRoot then
        // returns.
        this((ConstraintLayout) itemSynopsisVideoTile.getParent(), episodeResumeProgress, itemEditorialText, itemQualityBadge, itemSynopsisTileDescription, itemSynopsisTileTitle, itemSynopsisVideoBadge, itemSynopsisVideoTile);
    }

    /**
     * The description and title are adjacent StmTextView parameters, as are the video badge and
     * tile ImageViews; swapping either pair compiles but binds the wrong view.
     */
    private EpisodeItemBinding(ConstraintLayout rootView, ResumeProgressView episodeResumeProgress, StmTextView itemEditorialText, ImageView itemQualityBadge, StmTextView itemSynopsisTileDescription, StmTextView itemSynopsisTileTitle, ImageView itemSynopsisVideoBadge, ImageView itemSynopsisVideoTile) {
        this.rootView = rootView;
        this.episodeResumeProgress = episodeResumeProgress;
        this.itemEditorialText = itemEditorialText;
        this.itemQualityBadge = itemQualityBadge;
        this.itemSynopsisTileDescription = itemSynopsisTileDescription;
        this.itemSynopsisTileTitle = itemSynopsisTileTitle;
        this.itemSynopsisVideoBadge = itemSynopsisVideoBadge;
        this.itemSynopsisVideoTile = itemSynopsisVideoTile;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static EpisodeItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static EpisodeItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout params here; attaching is done afterwards
        // by addView, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_synopsis_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds an inflated layout/item_synopsis_video.xml; throws naming the first required view that is absent. */
    public static EpisodeItemBinding bind(View rootView) {
        // id is set just before each lookup so the exception below names the view that was
        // missing; checks run in declaration order, so with the badge and title both absent only
        // item_quality_badge is named.
        int id = 0;
        missing:
        {
            id = R.id.episode_resume_progress;
            ResumeProgressView episodeResumeProgress = rootView.findViewById(id);
            if (episodeResumeProgress == null) break missing;
            id = R.id.item_editorial_text;
            StmTextView itemEditorialText = rootView.findViewById(id);
            if (itemEditorialText == null) break missing;
            id = R.id.item_quality_badge;
            ImageView itemQualityBadge = rootView.findViewById(id);
            if (itemQualityBadge == null) break missing;
            id = R.id.item_synopsis_tile_description;
            StmTextView itemSynopsisTileDescription = rootView.findViewById(id);
            if (itemSynopsisTileDescription == null) break missing;
            id = R.id.item_synopsis_tile_title;
            StmTextView itemSynopsisTileTitle = rootView.findViewById(id);
            if (itemSynopsisTileTitle == null) break missing;
            id = R.id.item_synopsis_video_badge;
            ImageView itemSynopsisVideoBadge = rootView.findViewById(id);
            if (itemSynopsisVideoBadge == null) break missing;
            id = R.id.item_synopsis_video_tile;
            ImageView itemSynopsisVideoTile = rootView.findViewById(id);
            if (itemSynopsisVideoTile == null) break missing;
            // The root is cast to ConstraintLayout only after all seven views are found, so a
            // missing view is reported before a wrong root type would throw.
            return new EpisodeItemBinding((ConstraintLayout) rootView, episodeResumeProgress, itemEditorialText, itemQualityBadge, itemSynopsisTileDescription, itemSynopsisTileTitle, itemSynopsisVideoBadge, itemSynopsisVideoTile);
        }
        throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}
