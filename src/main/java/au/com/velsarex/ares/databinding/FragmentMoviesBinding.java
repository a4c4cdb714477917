/*
 * Gives typed access to the movies layout: its ConstraintLayout root, an AppTopBar and the movie
 * page recycler view. Instances come only from bind, which either receives a ready view or is
 * called by the inflate overloads after inflation, so both public view fields are non-null from
 * construction on.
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
 * Holds the views of layout/fragment_movies.xml that the code reads; references never change after
 * construction.
 */
public final class FragmentMoviesBinding {
    private final ConstraintLayout rootView;
    public final AppTopBar appTopBar;
    public final StmRecyclerView moviePageRecyclerView;

    private FragmentMoviesBinding(ConstraintLayout rootView, AppTopBar appTopBar, StmRecyclerView moviePageRecyclerView) {
        this.rootView = rootView;
        this.appTopBar = appTopBar;
        this.moviePageRecyclerView = moviePageRecyclerView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentMoviesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentMoviesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attachment is split from inflation: the layout is inflated against parent but not
        // attached, then added with addView only when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_movies, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds an inflated layout/fragment_movies.xml; throws naming the first required view that is absent. */
    public static FragmentMoviesBinding bind(View rootView) {
        int id = 0;
        missing:
        {
            id = R.id.app_top_bar;
            AppTopBar appTopBar = rootView.findViewById(id);
            if (appTopBar == null) break missing;
            // If moviePageRecyclerView is absent, id now holds R.id.movie_page_recycler_view, so
            // getResourceName below turns that id into the name shown in the exception.
            id = R.id.movie_page_recycler_view;
            StmRecyclerView moviePageRecyclerView = rootView.findViewById(id);
            if (moviePageRecyclerView == null) break missing;
            return new FragmentMoviesBinding((ConstraintLayout) rootView, appTopBar, moviePageRecyclerView);
        }
        throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}
