/*
 * Gives typed access to the secondary navigation layout: a ConstraintLayout root with a ViewPager
 * and a TabLayout. The object is built only in bind, after both views are found, and the inflate
 * overloads reach it through bind, so its fields are set once and are never null.
 */
package au.com.velsarex.ares.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;

import au.com.velsarex.ares.R;

/**
 * Holds the views of layout/fragment_secondary_navigation.xml that the code reads; references never change after
 * construction.
 */
public final class FragmentSecondaryNavigationBinding {
    private final ConstraintLayout rootView;
    public final ViewPager secondaryNavigationPager;
    public final TabLayout secondaryNavigationTabs;

    private FragmentSecondaryNavigationBinding(ConstraintLayout rootView, ViewPager secondaryNavigationPager, TabLayout secondaryNavigationTabs) {
        this.rootView = rootView;
        this.secondaryNavigationPager = secondaryNavigationPager;
        this.secondaryNavigationTabs = secondaryNavigationTabs;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentSecondaryNavigationBinding inflate(LayoutInflater inflater) {
        // Delegates with a null parent and attachToParent false, so the returned root belongs to
        // no parent yet.
        return inflate(inflater, null, false);
    }

    public static FragmentSecondaryNavigationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_secondary_navigation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds an inflated layout/fragment_secondary_navigation.xml; throws naming the first required view that is absent. */
    public static FragmentSecondaryNavigationBinding bind(View rootView) {
        // The label lets any failed lookup jump past the return straight to the throw, with id
        // still set to that lookup's resource id.
        int id = 0;
        missing:
        {
            id = R.id.secondary_navigation_pager;
            ViewPager secondaryNavigationPager = rootView.findViewById(id);
            if (secondaryNavigationPager == null) break missing;
            // Example: with the pager present and secondary_navigation_tabs absent, id becomes
            // R.id.secondary_navigation_tabs, the break runs, and the message names the tabs view.
            id = R.id.secondary_navigation_tabs;
            TabLayout secondaryNavigationTabs = rootView.findViewById(id);
            if (secondaryNavigationTabs == null) break missing;
            return new FragmentSecondaryNavigationBinding((ConstraintLayout) rootView, secondaryNavigationPager, secondaryNavigationTabs);
        }
        throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}
