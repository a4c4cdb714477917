package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.velsarex.ares.R;

/**
 * Holds the views of layout/fragment_hud_synopsis.xml that the code reads; references never change after
 * construction.
 */
public final class FragmentHudSynopsisBinding {
    private final ConstraintLayout rootView;
    public final ImageView hudPlusButton;

    private FragmentHudSynopsisBinding(ConstraintLayout rootView, ImageView hudPlusButton) {
        this.rootView = rootView;
        this.hudPlusButton = hudPlusButton;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentHudSynopsisBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentHudSynopsisBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_hud_synopsis, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds an inflated layout/fragment_hud_synopsis.xml; throws naming the first required view that is absent. */
    public static FragmentHudSynopsisBinding bind(View rootView) {
        int id = 0;
        missing:
        {
            id = R.id.hud_plus_button;
            ImageView hudPlusButton = rootView.findViewById(id);
            if (hudPlusButton == null) break missing;
            return new FragmentHudSynopsisBinding((ConstraintLayout) rootView, hudPlusButton);
        }
        throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}
