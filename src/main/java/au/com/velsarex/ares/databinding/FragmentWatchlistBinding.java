/*
 * Binds the watchlist layout's ConstraintLayout root, AppTopBar and watchlist page recycler view
 * into one object. The inflate overloads turn the layout resource into a root view and pass it to
 * bind, which looks up both children by id, throws on the first missing one, and otherwise hands
 * them to the private constructor; the fields are final and never reassigned.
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
 * Holds the views of layout/fragment_watchlist.xml that the code reads; references never change after
 * construction.
 */
public final class FragmentWatchlistBinding {
    private final ConstraintLayout rootView;
    public final AppTopBar appTopBar;
    public final StmRecyclerView watchlistPageRecyclerView;

    private FragmentWatchlistBinding(ConstraintLayout rootView, AppTopBar appTopBar, StmRecyclerView watchlistPageRecyclerView) {
        this.rootView = rootView;
        this.appTopBar = appTopBar;
        this.watchlistPageRecyclerView = watchlistPageRecyclerView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentWatchlistBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentWatchlistBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false here keeps the inflater from attaching; addView below does it only on request, and
        // a null parent with attachToParent true throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_watchlist, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds an inflated layout/fragment_watchlist.xml; throws naming the first required view that is absent. */
    public static FragmentWatchlistBinding bind(View rootView) {
        int id = 0;
        missing:
        {
            id = R.id.app_top_bar;
            AppTopBar appTopBar = rootView.findViewById(id);
            if (appTopBar == null) break missing;
            // If only this view is missing, the break leaves id at
            // R.id.watchlist_page_recycler_view, which getResourceName turns into its name for the
            // message.
            id = R.id.watchlist_page_recycler_view;
            StmRecyclerView watchlistPageRecyclerView = rootView.findViewById(id);
            if (watchlistPageRecyclerView == null) break missing;
            return new FragmentWatchlistBinding((ConstraintLayout) rootView, appTopBar, watchlistPageRecyclerView);
        }
        throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}
