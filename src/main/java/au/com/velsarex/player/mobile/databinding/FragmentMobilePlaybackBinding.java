/*
 * Gives typed access to the playback screen's views: the player, its overlays, the ad controls and
 * the fullscreen buttons. inflate builds the layout from its resource, adds it to a parent if
 * asked, and passes the root to bind. bind looks up the twenty-five required ids in turn. It
 * either builds the holder or throws a NullPointerException naming the first id it could not find.
 * Callers therefore get an object whose looked-up views are all non-null, with the root available
 * under two names.
 */
package au.com.velsarex.player.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.compose.ui.platform.ComposeView;
import au.com.velsarex.player.common.multi.PlayerSelectionOverlay;
import au.com.velsarex.player.common.playback.view.ClassificationView;
import au.com.velsarex.player.mobile.playback.StillWatchingView;
import au.com.velsarex.player.mobile.playback.UpNextView;
import au.com.velsarex.player.mobile.widget.ExtFrameLayout;
import au.com.velsarex.widgets.core.StmButton;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import au.com.velsarex.ares.R;

/**
 * Holds the views of layout/fragment_mobile_playback.xml that the code reads; references never change after
 * construction.
 */
public final class FragmentMobilePlaybackBinding {
    /**
     * The layout's root. getRoot returns it, and playbackFragRoot refers to the same object.
     */
    private final ExtFrameLayout rootView;
    /**
     * A second name for the root, set from the same constructor argument, so the two fields always
     * hold the same view.
     */
    public final ExtFrameLayout playbackFragRoot;
    public final ExtFrameLayout layoutRoot;
    public final FrameLayout playerContainer;
    public final StyledPlayerView playerView;
    public final ClassificationView viewClassification;
    public final StmButton exoSkipIntroLeft;
    public final StmButton exoSkipIntroRight;
    public final UpNextView layoutUpNext;
    public final StillWatchingView viewStillWatching;
    public final ComposeView viewProlongedPause;
    public final ComposeView cardComposeView;
    public final FrameLayout videoErrorLayout;
    public final ProgressBar videoProgressBar;
    public final FrameLayout adLayout;
    public final ImageButton adPlay;
    public final ImageButton adPause;
    public final ProgressBar adProgress;
    public final ImageButton adFullscreenBtn;
    /**
     * Typed as a plain View, so only View methods are available without a cast.
     */
    public final View adCastBtn;
    public final TextView adLabel;
    public final TextView adCountdownText;
    public final DefaultTimeBar adTimeBar;
    public final ImageButton controlsFullscreen;
    public final ImageButton tvControlsFullscreen;
    public final FrameLayout rootLayout;
    public final PlayerSelectionOverlay selectionOverlay;

    /**
     * Private, so instances come only from bind, which has already checked every reference for
     * null.
     */
    private FragmentMobilePlaybackBinding(ExtFrameLayout rootView, ExtFrameLayout layoutRoot, FrameLayout playerContainer, StyledPlayerView playerView, ClassificationView viewClassification, StmButton exoSkipIntroLeft, StmButton exoSkipIntroRight, UpNextView layoutUpNext, StillWatchingView viewStillWatching, ComposeView viewProlongedPause, ComposeView cardComposeView, FrameLayout videoErrorLayout, ProgressBar videoProgressBar, FrameLayout adLayout, ImageButton adPlay, ImageButton adPause, ProgressBar adProgress, ImageButton adFullscreenBtn, View adCastBtn, TextView adLabel, TextView adCountdownText, DefaultTimeBar adTimeBar, ImageButton controlsFullscreen, ImageButton tvControlsFullscreen, FrameLayout rootLayout, PlayerSelectionOverlay selectionOverlay) {
        this.rootView = rootView;
        this.playbackFragRoot = rootView;
        this.layoutRoot = layoutRoot;
        this.playerContainer = playerContainer;
        this.playerView = playerView;
        this.viewClassification = viewClassification;
        this.exoSkipIntroLeft = exoSkipIntroLeft;
        this.exoSkipIntroRight = exoSkipIntroRight;
        this.layoutUpNext = layoutUpNext;
        this.viewStillWatching = viewStillWatching;
        this.viewProlongedPause = viewProlongedPause;
        this.cardComposeView = cardComposeView;
        this.videoErrorLayout = videoErrorLayout;
        this.videoProgressBar = videoProgressBar;
        this.adLayout = adLayout;
        this.adPlay = adPlay;
        this.adPause = adPause;
        this.adProgress = adProgress;
        this.adFullscreenBtn = adFullscreenBtn;
        this.adCastBtn = adCastBtn;
        this.adLabel = adLabel;
        this.adCountdownText = adCountdownText;
        this.adTimeBar = adTimeBar;
        this.controlsFullscreen = controlsFullscreen;
        this.tvControlsFullscreen = tvControlsFullscreen;
        this.rootLayout = rootLayout;
        this.selectionOverlay = selectionOverlay;
    }

    public ExtFrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the inflater has nothing to build LayoutParams from and the
     * root's layout_ attributes in the XML are dropped. When the view is added later, it gets
     * default params unless the caller sets them.
     */
    public static FragmentMobilePlaybackBinding inflate(LayoutInflater inflater) {
        // Delegates with attach set to false, so the null parent is never dereferenced.
        return inflate(inflater, null, false);
    }

    public static FragmentMobilePlaybackBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build the root's LayoutParams. Attaching
        // happens in the next step because inflate with attach set to true would return the parent
        // instead of the layout root, and bind needs the root.
        View root = inflater.inflate(R.layout.fragment_mobile_playback, parent, false);
        // If attachToParent is true and parent is null, addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds an inflated layout/fragment_mobile_playback.xml; throws naming the first required view that is absent. */
    public static FragmentMobilePlaybackBinding bind(View rootView) {
        // id is set before each lookup, so after a break the exception below names the view that
        // was missing. Its starting value is always overwritten before any break can happen.
        int id = 0;
        // The labelled block works as a forward jump. Any break missing skips the return and lands
        // on the throw, so the method either returns a fully bound object or throws.
        missing:
        {
            id = R.id.layout_root;
            // findViewById searches rootView itself and its descendants, then casts the result to
            // the assigned type. A view of another class under this id therefore fails here with
            // ClassCastException rather than coming back as null.
            ExtFrameLayout layoutRoot = rootView.findViewById(id);
            if (layoutRoot == null) break missing;
            id = R.id.player_container;
            FrameLayout playerContainer = rootView.findViewById(id);
            if (playerContainer == null) break missing;
            id = R.id.player_view;
            StyledPlayerView playerView = rootView.findViewById(id);
            if (playerView == null) break missing;
            id = R.id.view_classification;
            ClassificationView viewClassification = rootView.findViewById(id);
            if (viewClassification == null) break missing;
            id = R.id.exo_skip_intro_left;
            StmButton exoSkipIntroLeft = rootView.findViewById(id);
            if (exoSkipIntroLeft == null) break missing;
            id = R.id.exo_skip_intro_right;
            StmButton exoSkipIntroRight = rootView.findViewById(id);
            if (exoSkipIntroRight == null) break missing;
            id = R.id.layout_up_next;
            UpNextView layoutUpNext = rootView.findViewById(id);
            if (layoutUpNext == null) break missing;
            id = R.id.view_still_watching;
            StillWatchingView viewStillWatching = rootView.findViewById(id);
            if (viewStillWatching == null) break missing;
            id = R.id.view_prolonged_pause;
            ComposeView viewProlongedPause = rootView.findViewById(id);
            if (viewProlongedPause == null) break missing;
            id = R.id.card_compose_view;
            ComposeView cardComposeView = rootView.findViewById(id);
            if (cardComposeView == null) break missing;
            id = R.id.video_error_layout;
            FrameLayout videoErrorLayout = rootView.findViewById(id);
            if (videoErrorLayout == null) break missing;
            id = R.id.video_progress_bar;
            ProgressBar videoProgressBar = rootView.findViewById(id);
            if (videoProgressBar == null) break missing;
            id = R.id.ad_layout;
            FrameLayout adLayout = rootView.findViewById(id);
            if (adLayout == null) break missing;
            id = R.id.ad_play;
            ImageButton adPlay = rootView.findViewById(id);
            if (adPlay == null) break missing;
            id = R.id.ad_pause;
            ImageButton adPause = rootView.findViewById(id);
            if (adPause == null) break missing;
            id = R.id.ad_progress;
            ProgressBar adProgress = rootView.findViewById(id);
            if (adProgress == null) break missing;
            id = R.id.ad_fullscreen_btn;
            ImageButton adFullscreenBtn = rootView.findViewById(id);
            if (adFullscreenBtn == null) break missing;
            // The checks run in a fixed order, so when several views are absent only the first is
            // reported. For example, if both ad_cast_btn and ad_label are gone, the message names
            // ad_cast_btn.
            id = R.id.ad_cast_btn;
            View adCastBtn = rootView.findViewById(id);
            if (adCastBtn == null) break missing;
            id = R.id.ad_label;
            TextView adLabel = rootView.findViewById(id);
            if (adLabel == null) break missing;
            id = R.id.ad_countdown_text;
            TextView adCountdownText = rootView.findViewById(id);
            if (adCountdownText == null) break missing;
            id = R.id.ad_time_bar;
            DefaultTimeBar adTimeBar = rootView.findViewById(id);
            if (adTimeBar == null) break missing;
            id = R.id.controls_fullscreen;
            ImageButton controlsFullscreen = rootView.findViewById(id);
            if (controlsFullscreen == null) break missing;
            id = R.id.tv_controls_fullscreen;
            ImageButton tvControlsFullscreen = rootView.findViewById(id);
            if (tvControlsFullscreen == null) break missing;
            id = R.id.root_layout;
            FrameLayout rootLayout = rootView.findViewById(id);
            if (rootLayout == null) break missing;
            id = R.id.selection_overlay;
            PlayerSelectionOverlay selectionOverlay = rootView.findViewById(id);
            if (selectionOverlay == null) break missing;
            // The root is cast only after all lookups pass. A root that is not an ExtFrameLayout
            // throws ClassCastException here, not the missing-view error.
            return new FragmentMobilePlaybackBinding((ExtFrameLayout) rootView, layoutRoot, playerContainer, playerView, viewClassification, exoSkipIntroLeft, exoSkipIntroRight, layoutUpNext, viewStillWatching, viewProlongedPause, cardComposeView, videoErrorLayout, videoProgressBar, adLayout, adPlay, adPause, adProgress, adFullscreenBtn, adCastBtn, adLabel, adCountdownText, adTimeBar, controlsFullscreen, tvControlsFullscreen, rootLayout, selectionOverlay);
        }
        // Reached only through a break. getResourceName turns the numeric id into its
        // package:type/entry name for the message.
        throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}
