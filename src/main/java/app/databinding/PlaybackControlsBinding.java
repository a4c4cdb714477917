/*
 * Gives typed access to the player control bar of the playback-controls layout: top controls, skip
 * and play/pause buttons, position, time bar and duration, live markers, speed, related-videos,
 * next-up and fullscreen buttons, and a second control set that includes two ComposeViews. inflate
 * creates the layout and calls bind, which looks up 26 required views under the root in a fixed
 * order. bind either passes them to the private constructor or throws naming the first one
 * missing. The constructor makes one unchecked lookup of its own, and the root must be a
 * ConstraintLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import au.com.velsarex.player.common.widgets.ExoPositionTextView;
import au.com.velsarex.player.common.widgets.PlayerTopControls;
import au.com.velsarex.widgets.core.StmButton;
import com.google.android.exoplayer2.ui.DefaultTimeBar;

import au.com.velsarex.ares.R;

/**
 * Holds the views of layout/playback_controls.xml that the code reads; references never change after
 * construction.
 */
public final class PlaybackControlsBinding {
    private final ConstraintLayout rootView;
    /**
     * Set from rootView at construction, so it is the same object and either name reaches the root
     * ConstraintLayout.
     */
    public final ConstraintLayout exoCustomControls;
    public final PlayerTopControls topControlContainer;
    public final LinearLayout defaultBottomContainer;
    public final ImageButton exoSkipBackward;
    public final ImageButton exoPlayPause;
    public final ImageButton exoSkipForward;
    public final LinearLayout videoControlTimeContainer;
    public final ExoPositionTextView exoCustomPosition;
    public final DefaultTimeBar exoCustomProgress;
    public final TextView exoCustomDuration;
    /**
     * The one view field that can be null after bind; see the constructor.
     */
    public final TextView exoCustomPositionSeparator;
    public final TextView exoLive;
    public final View exoLiveTimeDivider;
    public final LinearLayout speedControlsLayout;
    public final ImageButton exoSpeed;
    public final ImageButton exoRelatedVideosBtn;
    public final StmButton exoNextUp;
    public final View nextUpAndFullScreenDivider;
    public final ImageButton exoFullscreenBtn;
    public final ImageButton enterMiveVan;
    public final ImageButton exitMiveVan;
    public final ImageButton previousAlveVio;
    public final ImageButton nextAlveVio;
    public final LinearLayout metadataContainer;
    public final ImageButton fullscreen;
    public final ComposeView miveVanView;
    public final LinearLayout miveVanBottomContainer;
    public final ComposeView miveVanRevealModes;

    /**
     * Private, so bind is the only way to build one; it receives views bind has already checked as
     * non-null, except the separator, which it finds itself.
     */
    private PlaybackControlsBinding(ConstraintLayout rootView, PlayerTopControls topControlContainer, LinearLayout defaultBottomContainer, ImageButton exoSkipBackward, ImageButton exoPlayPause, ImageButton exoSkipForward, LinearLayout videoControlTimeContainer, ExoPositionTextView exoCustomPosition, DefaultTimeBar exoCustomProgress, TextView exoCustomDuration, TextView exoLive, View exoLiveTimeDivider, LinearLayout speedControlsLayout, ImageButton exoSpeed, ImageButton exoRelatedVideosBtn, StmButton exoNextUp, View nextUpAndFullScreenDivider, ImageButton exoFullscreenBtn, ImageButton enterMiveVan, ImageButton exitMiveVan, ImageButton previousAlveVio, ImageButton nextAlveVio, LinearLayout metadataContainer, ImageButton fullscreen, ComposeView miveVanView, LinearLayout miveVanBottomContainer, ComposeView miveVanRevealModes) {
        this.rootView = rootView;
        this.exoCustomControls = rootView;
        this.topControlContainer = topControlContainer;
        this.defaultBottomContainer = defaultBottomContainer;
        this.exoSkipBackward = exoSkipBackward;
        this.exoPlayPause = exoPlayPause;
        this.exoSkipForward = exoSkipForward;
        this.videoControlTimeContainer = videoControlTimeContainer;
        this.exoCustomPosition = exoCustomPosition;
        this.exoCustomProgress = exoCustomProgress;
        this.exoCustomDuration = exoCustomDuration;
        // findViewById returns null when no view under the root has this ID, and nothing here
        // raises an exception for that, so code reading this field must allow for null.
        this.exoCustomPositionSeparator = rootView.findViewById(R.id.exo_custom_position_separator);
        this.exoLive = exoLive;
        this.exoLiveTimeDivider = exoLiveTimeDivider;
        this.speedControlsLayout = speedControlsLayout;
        this.exoSpeed = exoSpeed;
        this.exoRelatedVideosBtn = exoRelatedVideosBtn;
        this.exoNextUp = exoNextUp;
        this.nextUpAndFullScreenDivider = nextUpAndFullScreenDivider;
        this.exoFullscreenBtn = exoFullscreenBtn;
        this.enterMiveVan = enterMiveVan;
        this.exitMiveVan = exitMiveVan;
        this.previousAlveVio = previousAlveVio;
        this.nextAlveVio = nextAlveVio;
        this.metadataContainer = metadataContainer;
        this.fullscreen = fullscreen;
        this.miveVanView = miveVanView;
        this.miveVanBottomContainer = miveVanBottomContainer;
        this.miveVanRevealModes = miveVanRevealModes;
    }

    /**
     * Never null for a binding made by bind, since bind dereferences the root before it constructs
     * anything.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Same as the three-argument form with a null parent and attachToParent false, so the returned
     * root is not added to any view.
     */
    public static PlaybackControlsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true needs a non-null parent, because parent.addView is called on it; with
     * attachToParent false the parent is only handed to the inflater.
     */
    public static PlaybackControlsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the layout's own root instead of the parent, which is
        // what bind must receive; attaching is done separately below.
        View root = inflater.inflate(R.layout.playback_controls, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // If a required view is missing this throws after the root may already have been added to
        // the parent.
        return bind(root);
    }

    /** Binds an inflated layout/playback_controls.xml; throws naming the first required view that is absent. */
    public static PlaybackControlsBinding bind(View rootView) {
        // Tracks the ID being looked up; each break happens after it is assigned, so the exception
        // names the absent view and the initial 0 is never reported.
        int id = 0;
        // Leaving this labelled block by break skips the return and lands on the throw, so one
        // throw serves all 26 checks.
        missing:
        {
            // Checks run in this order and stop at the first absence, so when several views are
            // missing only the earliest in this sequence is named; reordering these steps changes
            // which ID the message reports.
            id = R.id.top_control_container;
            PlayerTopControls topControlContainer = rootView.findViewById(id);
            if (topControlContainer == null) break missing;
            id = R.id.default_bottom_container;
            LinearLayout defaultBottomContainer = rootView.findViewById(id);
            if (defaultBottomContainer == null) break missing;
            id = R.id.exo_skip_backward;
            ImageButton exoSkipBackward = rootView.findViewById(id);
            if (exoSkipBackward == null) break missing;
            id = R.id.exo_play_pause;
            ImageButton exoPlayPause = rootView.findViewById(id);
            if (exoPlayPause == null) break missing;
            id = R.id.exo_skip_forward;
            ImageButton exoSkipForward = rootView.findViewById(id);
            if (exoSkipForward == null) break missing;
            id = R.id.video_control_time_container;
            LinearLayout videoControlTimeContainer = rootView.findViewById(id);
            if (videoControlTimeContainer == null) break missing;
            id = R.id.exo_custom_position;
            // findViewById is generic, so each result is cast to the declared type on assignment;
            // a view with the right ID but another class throws ClassCastException here instead of
            // being reported as missing.
            ExoPositionTextView exoCustomPosition = rootView.findViewById(id);
            if (exoCustomPosition == null) break missing;
            id = R.id.exo_custom_progress;
            DefaultTimeBar exoCustomProgress = rootView.findViewById(id);
            if (exoCustomProgress == null) break missing;
            id = R.id.exo_custom_duration;
            TextView exoCustomDuration = rootView.findViewById(id);
            if (exoCustomDuration == null) break missing;
            id = R.id.exo_live;
            TextView exoLive = rootView.findViewById(id);
            if (exoLive == null) break missing;
            id = R.id.exo_live_time_divider;
            View exoLiveTimeDivider = rootView.findViewById(id);
            if (exoLiveTimeDivider == null) break missing;
            id = R.id.speed_controls_layout;
            LinearLayout speedControlsLayout = rootView.findViewById(id);
            if (speedControlsLayout == null) break missing;
            id = R.id.exo_speed;
            ImageButton exoSpeed = rootView.findViewById(id);
            if (exoSpeed == null) break missing;
            id = R.id.exo_related_videos_btn;
            ImageButton exoRelatedVideosBtn = rootView.findViewById(id);
            if (exoRelatedVideosBtn == null) break missing;
            id = R.id.exo_next_up;
            StmButton exoNextUp = rootView.findViewById(id);
            if (exoNextUp == null) break missing;
            id = R.id.next_up_and_full_screen_divider;
            View nextUpAndFullScreenDivider = rootView.findViewById(id);
            if (nextUpAndFullScreenDivider == null) break missing;
            id = R.id.exo_fullscreen_btn;
            ImageButton exoFullscreenBtn = rootView.findViewById(id);
            if (exoFullscreenBtn == null) break missing;
            id = R.id.enter_mive_van;
            ImageButton enterMiveVan = rootView.findViewById(id);
            if (enterMiveVan == null) break missing;
            id = R.id.exit_mive_van;
            ImageButton exitMiveVan = rootView.findViewById(id);
            if (exitMiveVan == null) break missing;
            id = R.id.previous_alve_vio;
            ImageButton previousAlveVio = rootView.findViewById(id);
            if (previousAlveVio == null) break missing;
            id = R.id.next_alve_vio;
            ImageButton nextAlveVio = rootView.findViewById(id);
            if (nextAlveVio == null) break missing;
            id = R.id.metadata_container;
            LinearLayout metadataContainer = rootView.findViewById(id);
            if (metadataContainer == null) break missing;
            id = R.id.fullscreen;
            ImageButton fullscreen = rootView.findViewById(id);
            if (fullscreen == null) break missing;
            id = R.id.mive_van_view;
            ComposeView miveVanView = rootView.findViewById(id);
            if (miveVanView == null) break missing;
            id = R.id.mive_van_bottom_container;
            LinearLayout miveVanBottomContainer = rootView.findViewById(id);
            if (miveVanBottomContainer == null) break missing;
            id = R.id.mive_van_reveal_modes;
            ComposeView miveVanRevealModes = rootView.findViewById(id);
            if (miveVanRevealModes == null) break missing;
            // Casting the root to ConstraintLayout means a layout whose root is another class
            // fails here with ClassCastException, after every child check has passed.
            return new PlaybackControlsBinding((ConstraintLayout) rootView, topControlContainer, defaultBottomContainer, exoSkipBackward, exoPlayPause, exoSkipForward, videoControlTimeContainer, exoCustomPosition, exoCustomProgress, exoCustomDuration, exoLive, exoLiveTimeDivider, speedControlsLayout, exoSpeed, exoRelatedVideosBtn, exoNextUp, nextUpAndFullScreenDivider, exoFullscreenBtn, enterMiveVan, exitMiveVan, previousAlveVio, nextAlveVio, metadataContainer, fullscreen, miveVanView, miveVanBottomContainer, miveVanRevealModes);
        }
        // getResourceName turns the numeric ID into its package:type/name form, so the message
        // shows the layout's ID name rather than a number.
        throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}
