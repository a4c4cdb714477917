/*
 * Finds the content-details screen's top bar, two recycler lists and tab row in an inflated layout
 * and keeps them as fields. The inflate methods create the layout and pass its root to bind. bind
 * looks up each view by id in a fixed order, then either returns the filled holder or throws.
 * Callers read the views through the public fields and the root through getRoot.
 */
package au.com.velsarex.ares.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import au.com.velsarex.common.widgets.AppTopBar;
import au.com.velsarex.common.widgets.CenteredTabLayout;
import au.com.velsarex.widgets.core.StmRecyclerView;

import au.com.velsarex.ares.R;

/**
 * Holds the views of layout/fragment_content_details.xml that the code reads; references never change after
 * construction.
 */
public final class FragmentContentDetailsBinding {
    /**
     * bind casts the given root to ConstraintLayout, so a layout with another root type throws
     * ClassCastException there.
     */
    private final ConstraintLayout rootView;
    public final AppTopBar appTopBar;
    public final StmRecyclerView itemSeasonsRecyclerView;
    public final StmRecyclerView showDetailsPageRecyclerView;
    public final CenteredTabLayout showDetailsTabs;

    private FragmentContentDetailsBinding(ConstraintLayout rootView, AppTopBar appTopBar, StmRecyclerView itemSeasonsRecyclerView, StmRecyclerView showDetailsPageRecyclerView, CenteredTabLayout showDetailsTabs) {
        this.rootView = rootView;
        this.appTopBar = appTopBar;
        this.itemSeasonsRecyclerView = itemSeasonsRecyclerView;
        this.showDetailsPageRecyclerView = showDetailsPageRecyclerView;
        this.showDetailsTabs = showDetailsTabs;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentContentDetailsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentContentDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false still hands bind the layout's own root, while a non-null
        // parent supplies its LayoutParams; with attachToParent true a null parent makes addView
        // throw.
        View root = inflater.inflate(R.layout.fragment_content_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds an inflated layout/fragment_content_details.xml; throws naming the first required view that is absent. */
    public static FragmentContentDetailsBinding bind(View rootView) {
        // id always holds the view being searched, so the exception can name it; each break jumps
        // straight to the throw.
        int id = 0;
        missing:
        {
            id = R.id.app_top_bar;
            AppTopBar appTopBar = rootView.findViewById(id);
            if (appTopBar == null) break missing;
            id = R.id.item_seasons_recycler_view;
            StmRecyclerView itemSeasonsRecyclerView = rootView.findViewById(id);
            if (itemSeasonsRecyclerView == null) break missing;
            id = R.id.show_details_page_recycler_view;
            StmRecyclerView showDetailsPageRecyclerView = rootView.findViewById(id);
            if (showDetailsPageRecyclerView == null) break missing;
            id = R.id.show_details_tabs;
            CenteredTabLayout showDetailsTabs = rootView.findViewById(id);
            if (showDetailsTabs == null) break missing;
            return new FragmentContentDetailsBinding((ConstraintLayout) rootView, appTopBar, itemSeasonsRecyclerView, showDetailsPageRecyclerView, showDetailsTabs);
        }
        // Reached only through a break; getResourceName gives the id in package:id/name form.
        throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}
