/*
 * Exposes the shows layout as a ConstraintLayout root plus its AppTopBar and show page recycler
 * view. Whether the layout comes from one of the inflate overloads or is passed in already
 * inflated, bind performs the lookups and builds the object, throwing if either view is absent.
 */
package au.com.velsarex.ares.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import au.com.velsarex.common.widgets.AppTopBar;
import au.com.velsarex.widgets.core.StmRecyclerView;

import au.com.velsarex.ares.R;

/**
 * Holds the views of layout/fragment_shows.xml that the code reads; references never change after
 * construction.
 */
public final class FragmentShowsBinding {
    private final ConstraintLayout rootView;
    public final AppTopBar appTopBar;
    public final StmRecyclerView showPageRecyclerView;

    private FragmentShowsBinding(ConstraintLayout rootView, AppTopBar appTopBar, StmRecyclerView showPageRecyclerView) {
        this.rootView = rootView;
        this.appTopBar = appTopBar;
        this.showPageRecyclerView = showPageRecyclerView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentShowsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentShowsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root is never attached by the inflater; attachToParent only controls the addView
        // call that follows, which needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_shows, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds an inflated layout/fragment_shows.xml; throws naming the first required view that is absent. */
    public static FragmentShowsBinding bind(View rootView) {
        int id = 0;
        missing:
        {
            // The top bar is looked up first, so if both views are missing the exception names
            // app_top_bar only.
            id = R.id.app_top_bar;
            AppTopBar appTopBar = rootView.findViewById(id);
            if (appTopBar == null) break missing;
            id = R.id.show_page_recycler_view;
            StmRecyclerView showPageRecyclerView = rootView.findViewById(id);
            if (showPageRecyclerView == null) break missing;
            // The root cast to ConstraintLayout throws ClassCastException if the layout's root is
            // any other view type.
            return new FragmentShowsBinding((ConstraintLayout) rootView, appTopBar, showPageRecyclerView);
        }
        throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}
