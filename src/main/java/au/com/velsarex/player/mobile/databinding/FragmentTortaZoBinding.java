/*
 * Looks up, once, the three views of the multi-view player screen that other code touches, so
 * callers read fields instead of repeating findViewById. The inflate overloads create the layout
 * and hand its root to bind. bind checks each required ID in a fixed order and builds the holder,
 * and a root that is not a FrameLayout fails at the cast in bind.
 */
package au.com.velsarex.player.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import au.com.velsarex.player.common.widgets.MultiSelectorOverlay;
import au.com.velsarex.player.mobile.utils.SlidableConstraintLayout;

import au.com.velsarex.ares.R;

/**
 * Holds the views of layout/fragment_torta_zo.xml (the multi-view player screen) that the code
 * reads; references never change after construction.
 */
public final class FragmentTortaZoBinding {
    private final FrameLayout rootView;
    public final MultiSelectorOverlay multiSelectorOverlay;
    public final SlidableConstraintLayout multiViewFragConstraintsLayout;
    public final View playerBackground;

    private FragmentTortaZoBinding(FrameLayout rootView, MultiSelectorOverlay multiSelectorOverlay, SlidableConstraintLayout multiViewFragConstraintsLayout, View playerBackground) {
        this.rootView = rootView;
        this.multiSelectorOverlay = multiSelectorOverlay;
        this.multiViewFragConstraintsLayout = multiViewFragConstraintsLayout;
        this.playerBackground = playerBackground;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentTortaZoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentTortaZoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps the returned view as the layout's own root,
        // because true would return the parent instead. The parent still supplies layout params,
        // and attaching is done by hand below.
        View root = inflater.inflate(R.layout.fragment_torta_zo, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds an inflated layout/fragment_torta_zo.xml; throws naming the first required view that is absent. */
    public static FragmentTortaZoBinding bind(View rootView) {
        int id = 0;
        missing:
        {
            id = R.id.multi_selector_overlay;
            MultiSelectorOverlay multiSelectorOverlay = rootView.findViewById(id);
            if (multiSelectorOverlay == null) break missing;
            id = R.id.multi_view_frag_constraints_layout;
            SlidableConstraintLayout multiViewFragConstraintsLayout = rootView.findViewById(id);
            if (multiViewFragConstraintsLayout == null) break missing;
            id = R.id.player_background;
            View playerBackground = rootView.findViewById(id);
            if (playerBackground == null) break missing;
            return new FragmentTortaZoBinding((FrameLayout) rootView, multiSelectorOverlay, multiViewFragConstraintsLayout, playerBackground);
        }
        // id still holds the last ID tried, so the message names the view that ended the block;
        // for example, it names R.id.player_background when only that view is absent.
        throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}
