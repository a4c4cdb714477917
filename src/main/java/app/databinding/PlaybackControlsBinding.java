package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import au.com.velsarex.player.common.widgets.PlayerTopControls;

import au.com.velsarex.ares.R;

/**
 * Holds the views of layout/playback_controls.xml that the code reads; references never change after
 * construction.
 */
public final class PlaybackControlsBinding {
    private final ConstraintLayout rootView;
    public final ImageButton exoFullscreenBtn;
    public final View exoLive;
    public final ImageButton exoNextUp;
    public final ImageButton exoRelatedVideosBtn;
    public final PlayerTopControls topControlContainer;
    public final LinearLayout videoControlTimeContainer;

    private PlaybackControlsBinding(ConstraintLayout rootView, ImageButton exoFullscreenBtn, View exoLive, ImageButton exoNextUp, ImageButton exoRelatedVideosBtn, PlayerTopControls topControlContainer, LinearLayout videoControlTimeContainer) {
        this.rootView = rootView;
        this.exoFullscreenBtn = exoFullscreenBtn;
        this.exoLive = exoLive;
        this.exoNextUp = exoNextUp;
        this.exoRelatedVideosBtn = exoRelatedVideosBtn;
        this.topControlContainer = topControlContainer;
        this.videoControlTimeContainer = videoControlTimeContainer;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static PlaybackControlsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PlaybackControlsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.playback_controls, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds an inflated layout/playback_controls.xml; throws naming the first required view that is absent. */
    public static PlaybackControlsBinding bind(View rootView) {
        int id = 0;
        missing:
        {
            id = R.id.exo_fullscreen_btn;
            ImageButton exoFullscreenBtn = rootView.findViewById(id);
            if (exoFullscreenBtn == null) break missing;
            id = R.id.exo_live;
            View exoLive = rootView.findViewById(id);
            if (exoLive == null) break missing;
            id = R.id.exo_next_up;
            ImageButton exoNextUp = rootView.findViewById(id);
            if (exoNextUp == null) break missing;
            id = R.id.exo_related_videos_btn;
            ImageButton exoRelatedVideosBtn = rootView.findViewById(id);
            if (exoRelatedVideosBtn == null) break missing;
            id = R.id.top_control_container;
            PlayerTopControls topControlContainer = rootView.findViewById(id);
            if (topControlContainer == null) break missing;
            id = R.id.video_control_time_container;
            LinearLayout videoControlTimeContainer = rootView.findViewById(id);
            if (videoControlTimeContainer == null) break missing;
            return new PlaybackControlsBinding((ConstraintLayout) rootView, exoFullscreenBtn, exoLive, exoNextUp, exoRelatedVideosBtn, topControlContainer, videoControlTimeContainer);
        }
        throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}
