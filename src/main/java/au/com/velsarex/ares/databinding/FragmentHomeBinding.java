/*
 * Exposes the home layout's ConstraintLayout root, its AppTopBar and the recycler view for the
 * home page, each looked up once by bind and then fixed in final fields. The inflate overloads
 * only produce a root view and delegate to bind, so a missing view is reported the same way
 * however the layout was obtained.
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
 * Holds the views of layout/fragment_home.xml that the code reads; references never change after
 * construction.
 */
public final class FragmentHomeBinding {
    private final ConstraintLayout rootView;
    public final AppTopBar appTopBar;
    public final StmRecyclerView homePageRecyclerView;

    private FragmentHomeBinding(ConstraintLayout rootView, AppTopBar appTopBar, StmRecyclerView homePageRecyclerView) {
        this.rootView = rootView;
        this.appTopBar = appTopBar;
        this.homePageRecyclerView = homePageRecyclerView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentHomeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentHomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The third inflate argument is always false; when attachToParent is true the root is
        // added to parent right after, which requires parent to be non-null.
        View root = inflater.inflate(R.layout.fragment_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds an inflated layout/fragment_home.xml; throws naming the first required view that is absent. */
    public static FragmentHomeBinding bind(View rootView) {
        int id = 0;
        missing:
        {
            // Lookups run in field order, so when both views are missing only app_top_bar is named
            // in the exception.
            id = R.id.app_top_bar;
            AppTopBar appTopBar = rootView.findViewById(id);
            if (appTopBar == null) break missing;
            id = R.id.home_page_recycler_view;
            StmRecyclerView homePageRecyclerView = rootView.findViewById(id);
            if (homePageRecyclerView == null) break missing;
            return new FragmentHomeBinding((ConstraintLayout) rootView, appTopBar, homePageRecyclerView);
        }
        throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}
