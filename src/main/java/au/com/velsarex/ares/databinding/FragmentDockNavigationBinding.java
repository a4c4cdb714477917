/*
 * Turns the dock navigation layout into an object holding its FrameLayout root and the
 * DockNavigationView found under it. Both inflate overloads end in bind, the only caller of the
 * private constructor, so every instance has both fields non-null.
 */
package au.com.velsarex.ares.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import au.com.velsarex.widgets.docknavigationview.DockNavigationView;

import au.com.velsarex.ares.R;

/**
 * Holds the views of layout/fragment_dock_navigation.xml that the code reads; references never change after
 * construction.
 */
public final class FragmentDockNavigationBinding {
    private final FrameLayout rootView;
    public final DockNavigationView rightNav;

    private FragmentDockNavigationBinding(FrameLayout rootView, DockNavigationView rightNav) {
        this.rootView = rootView;
        this.rightNav = rightNav;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentDockNavigationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentDockNavigationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here; addView does that only when attachToParent is true, and
        // in that case parent must not be null.
        View root = inflater.inflate(R.layout.fragment_dock_navigation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds an inflated layout/fragment_dock_navigation.xml; throws naming the first required view that is absent. */
    public static FragmentDockNavigationBinding bind(View rootView) {
        // id is set before the lookup, so a null result leaves it naming right_nav for the throw
        // below.
        int id = 0;
        missing:
        {
            id = R.id.right_nav;
            DockNavigationView rightNav = rootView.findViewById(id);
            if (rightNav == null) break missing;
            // Reached only when right_nav was found; the root cast throws ClassCastException
            // unless the layout root is a FrameLayout.
            return new FragmentDockNavigationBinding((FrameLayout) rootView, rightNav);
        }
        throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}
