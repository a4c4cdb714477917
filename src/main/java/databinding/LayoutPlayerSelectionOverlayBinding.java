/*
 * Wraps four views of the player selection overlay with a root. The constructor is private, so
 * every instance comes from bind, which each inflate overload calls last. bind looks up the player
 * index image, top controls, selected marker and sound icon in that order and throws naming the
 * first one missing. The two-argument inflate attaches the layout to parent and binds parent
 * itself, so getRoot then returns the parent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import au.com.velsarex.player.common.widgets.PlayerTopControls;

import au.com.velsarex.ares.R;

/**
 * Holds the views of layout/layout_player_selection_overlay.xml that the code reads; references never change after
 * construction.
 */
public final class LayoutPlayerSelectionOverlayBinding {
    private final View rootView;
    public final ImageView playerIndexImageView;
    public final PlayerTopControls playerTopContainer;
    public final View selectedPlayerMarker;
    public final ImageView soundIcon;

    private LayoutPlayerSelectionOverlayBinding(View rootView, ImageView playerIndexImageView, PlayerTopControls playerTopContainer, View selectedPlayerMarker, ImageView soundIcon) {
        this.rootView = rootView;
        this.playerIndexImageView = playerIndexImageView;
        this.playerTopContainer = playerTopContainer;
        this.selectedPlayerMarker = selectedPlayerMarker;
        this.soundIcon = soundIcon;
    }

    public View getRoot() {
        return rootView;
    }

    /**
     * A null parent with attach false builds the overlay without parent-derived layout params.
     */
    public static LayoutPlayerSelectionOverlayBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /** Inflates layout/layout_player_selection_overlay.xml into parent, attached, and binds parent. */
    public static LayoutPlayerSelectionOverlayBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // With attach on, the inflater returns parent, so the result is dropped and bind searches
        // all of parent. parent must be non-null.
        inflater.inflate(R.layout.layout_player_selection_overlay, parent);
        return bind(parent);
    }

    public static LayoutPlayerSelectionOverlayBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here; the view joins it through addView when
        // attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_player_selection_overlay, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds an inflated layout/layout_player_selection_overlay.xml; throws naming the first required view that is absent. */
    public static LayoutPlayerSelectionOverlayBinding bind(View rootView) {
        // id keeps the lookup under way so the throw can name it. For example, if only
        // selected_player_marker is missing, id holds that resource when the break fires, and the
        // message names it.
        int id = 0;
        missing:
        {
            id = R.id.player_index_image_view;
            ImageView playerIndexImageView = rootView.findViewById(id);
            if (playerIndexImageView == null) break missing;
            id = R.id.player_top_container;
            PlayerTopControls playerTopContainer = rootView.findViewById(id);
            if (playerTopContainer == null) break missing;
            id = R.id.selected_player_marker;
            View selectedPlayerMarker = rootView.findViewById(id);
            if (selectedPlayerMarker == null) break missing;
            id = R.id.sound_icon;
            ImageView soundIcon = rootView.findViewById(id);
            if (soundIcon == null) break missing;
            // rootView is kept as a plain View, so no cast happens. Any view containing all four
            // ids is accepted, including the parent passed to the two-argument inflate.
            return new LayoutPlayerSelectionOverlayBinding(rootView, playerIndexImageView, playerTopContainer, selectedPlayerMarker, soundIcon);
        }
        throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}
