/*
 * Wraps the seven required views of the binge player layout, from item_up_next_editorial_text to
 * title_text_view, in one holder. Either inflate overload creates the layout and passes its root
 * to bind, and bind can also take a root inflated elsewhere. bind looks the views up in
 * declaration order and builds the holder only when all of them are found; otherwise it throws for
 * the first one missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import au.com.velsarex.widgets.core.StmTextView;
import au.com.velsarex.widgets.core.StmTextView;

import au.com.velsarex.ares.R;

/**
 * Holds the views of layout/activity_binge_video_player.xml that the code reads; references never change after
 * construction.
 */
public final class ActivityBingeVideoPlayerBinding {
    private final FrameLayout rootView;
    public final StmTextView itemUpNextEditorialText;
    public final ImageView itemUpNextQualityBadge;
    public final ImageView itemUpNextTileImage;
    public final StmTextView itemUpNextTileSubtitle;
    public final StmTextView itemUpNextTileTitle;
    public final StmTextView subtitleTextView;
    public final StmTextView titleTextView;

    private ActivityBingeVideoPlayerBinding(FrameLayout rootView, StmTextView itemUpNextEditorialText, ImageView itemUpNextQualityBadge, ImageView itemUpNextTileImage, StmTextView itemUpNextTileSubtitle, StmTextView itemUpNextTileTitle, StmTextView subtitleTextView, StmTextView titleTextView) {
        this.rootView = rootView;
        this.itemUpNextEditorialText = itemUpNextEditorialText;
        this.itemUpNextQualityBadge = itemUpNextQualityBadge;
        this.itemUpNextTileImage = itemUpNextTileImage;
        this.itemUpNextTileSubtitle = itemUpNextTileSubtitle;
        this.itemUpNextTileTitle = itemUpNextTileTitle;
        this.subtitleTextView = subtitleTextView;
        this.titleTextView = titleTextView;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent, the root's own layout_ attributes are dropped, since the inflater has no
     * parent to build layout params from.
     */
    public static ActivityBingeVideoPlayerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityBingeVideoPlayerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false keeps root as the layout's own top view. Attaching through the inflater
        // would return the parent, and bind would then search from there.
        View root = inflater.inflate(R.layout.activity_binge_video_player, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds an inflated layout/activity_binge_video_player.xml; throws naming the first required view that is absent. */
    public static ActivityBingeVideoPlayerBinding bind(View rootView) {
        // Set before each lookup so that, after a break, it names the view that was not found.
        int id = 0;
        missing:
        {
            id = R.id.item_up_next_editorial_text;
            StmTextView itemUpNextEditorialText = rootView.findViewById(id);
            // Checks run top to bottom and stop at the first miss. If item_up_next_editorial_text
            // and title_text_view are both absent, only the former is reported.
            if (itemUpNextEditorialText == null) break missing;
            id = R.id.item_up_next_quality_badge;
            ImageView itemUpNextQualityBadge = rootView.findViewById(id);
            if (itemUpNextQualityBadge == null) break missing;
            id = R.id.item_up_next_tile_image;
            ImageView itemUpNextTileImage = rootView.findViewById(id);
            if (itemUpNextTileImage == null) break missing;
            id = R.id.item_up_next_tile_subtitle;
            StmTextView itemUpNextTileSubtitle = rootView.findViewById(id);
            if (itemUpNextTileSubtitle == null) break missing;
            id = R.id.item_up_next_tile_title;
            StmTextView itemUpNextTileTitle = rootView.findViewById(id);
            if (itemUpNextTileTitle == null) break missing;
            id = R.id.subtitle_text_view;
            StmTextView subtitleTextView = rootView.findViewById(id);
            if (subtitleTextView == null) break missing;
            id = R.id.title_text_view;
            StmTextView titleTextView = rootView.findViewById(id);
            if (titleTextView == null) break missing;
            // Reached only when all seven lookups succeeded. If the layout's root is not a
            // FrameLayout, this cast throws ClassCastException rather than the
            // NullPointerException below.
            return new ActivityBingeVideoPlayerBinding((FrameLayout) rootView, itemUpNextEditorialText, itemUpNextQualityBadge, itemUpNextTileImage, itemUpNextTileSubtitle, itemUpNextTileTitle, subtitleTextView, titleTextView);
        }
        // getResourceName turns the integer ID back into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}
