package au.com.velsarex.ares.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import au.com.velsarex.ares.R;

/**
 * Holds the views of layout/fragment_profile_settings.xml that the code reads; references never change after
 * construction.
 */
public final class FragmentProfileSettingsBinding {
    private final CoordinatorLayout rootView;
    public final ConstraintLayout profileLayout;
    public final FrameLayout secondaryNavigation;

    private FragmentProfileSettingsBinding(CoordinatorLayout rootView, ConstraintLayout profileLayout, FrameLayout secondaryNavigation) {
        this.rootView = rootView;
        this.profileLayout = profileLayout;
        this.secondaryNavigation = secondaryNavigation;
    }

    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static FragmentProfileSettingsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentProfileSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_profile_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds an inflated layout/fragment_profile_settings.xml; throws naming the first required view that is absent. */
    public static FragmentProfileSettingsBinding bind(View rootView) {
        int id = 0;
        missing:
        {
            id = R.id.profile_layout;
            ConstraintLayout profileLayout = rootView.findViewById(id);
            if (profileLayout == null) break missing;
            id = R.id.secondary_navigation;
            FrameLayout secondaryNavigation = rootView.findViewById(id);
            if (secondaryNavigation == null) break missing;
            return new FragmentProfileSettingsBinding((CoordinatorLayout) rootView, profileLayout, secondaryNavigation);
        }
        throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}
