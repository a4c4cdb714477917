/*
 * Gives typed access to the video player screen's root and five containers. inflate builds the
 * layout, adds it to a parent if asked, then calls bind. bind looks up each container by id and
 * throws a NullPointerException naming the first one it cannot find. Two fields are aliases:
 * relatedContainer and videoPlayerRoot point at the same objects as videoPlayerRelatedContainer
 * and the root.
 */
package au.com.velsarex.player.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import au.com.velsarex.player.mobile.widget.ExtFrameLayout;

import au.com.velsarex.ares.R;

/**
 * Holds the views of layout/fragment_mobile_video_player.xml that the code reads; references
 * never change after construction.
 */
public final class FragmentMobileVideoPlayerBinding {
    private final ConstraintLayout rootView;
    public final View playerBackground;
    public final ExtFrameLayout playerViewContainer;
    public final FrameLayout videoPlayerBottomTrayContainerFrame;
    public final FrameLayout videoPlayerHudContentContainer;
    public final FrameLayout videoPlayerRelatedContainer;
    /** The related container; the constraint updates read it under this name. */
    public final FrameLayout relatedContainer;
    /**
     * A public copy of the private root reference; this field and getRoot() give the same
     * ConstraintLayout.
     */
    public final ConstraintLayout videoPlayerRoot;

    private FragmentMobileVideoPlayerBinding(ConstraintLayout rootView, View playerBackground, ExtFrameLayout playerViewContainer, FrameLayout videoPlayerBottomTrayContainerFrame, FrameLayout videoPlayerHudContentContainer, FrameLayout videoPlayerRelatedContainer) {
        this.rootView = rootView;
        this.playerBackground = playerBackground;
        this.playerViewContainer = playerViewContainer;
        this.videoPlayerBottomTrayContainerFrame = videoPlayerBottomTrayContainerFrame;
        this.videoPlayerHudContentContainer = videoPlayerHudContentContainer;
        this.videoPlayerRelatedContainer = videoPlayerRelatedContainer;
        // The constructor takes six views but fills eight fields, reusing two arguments for the
        // alias fields, so each alias always matches its partner.
        this.relatedContainer = videoPlayerRelatedContainer;
        this.videoPlayerRoot = rootView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentMobileVideoPlayerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentMobileVideoPlayerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only supplies LayoutParams here. Attaching separately keeps the returned view
        // as the layout root, which bind expects to be a ConstraintLayout.
        View root = inflater.inflate(R.layout.fragment_mobile_video_player, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds an inflated layout/fragment_mobile_video_player.xml; throws naming the first required view that is absent. */
    public static FragmentMobileVideoPlayerBinding bind(View rootView) {
        // Lookups run in field order, and id records the current one. For example, if
        // player_view_container and video_player_related_container are both absent, the error
        // names player_view_container.
        int id = 0;
        missing:
        {
            id = R.id.player_background;
            View playerBackground = rootView.findViewById(id);
            if (playerBackground == null) break missing;
            id = R.id.player_view_container;
            ExtFrameLayout playerViewContainer = rootView.findViewById(id);
            if (playerViewContainer == null) break missing;
            id = R.id.video_player_bottom_tray_container_frame;
            FrameLayout videoPlayerBottomTrayContainerFrame = rootView.findViewById(id);
            if (videoPlayerBottomTrayContainerFrame == null) break missing;
            id = R.id.video_player_hud_content_container;
            FrameLayout videoPlayerHudContentContainer = rootView.findViewById(id);
            if (videoPlayerHudContentContainer == null) break missing;
            id = R.id.video_player_related_container;
            FrameLayout videoPlayerRelatedContainer = rootView.findViewById(id);
            if (videoPlayerRelatedContainer == null) break missing;
            // The cast to ConstraintLayout runs only once all five views are found. A root of
            // another class throws ClassCastException after the lookups have all succeeded.
            return new FragmentMobileVideoPlayerBinding((ConstraintLayout) rootView, playerBackground, playerViewContainer, videoPlayerBottomTrayContainerFrame, videoPlayerHudContentContainer, videoPlayerRelatedContainer);
        }
        throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}
