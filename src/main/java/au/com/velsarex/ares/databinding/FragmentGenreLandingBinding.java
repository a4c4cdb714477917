/*
 * Wraps the genre landing layout: a ConstraintLayout root holding a top bar and two recycler
 * views, one for page content and one for a top carousel. The inflate overloads and a direct call
 * to bind all build the object in bind, and only after each required view has been found.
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
 * Holds the views of layout/fragment_genre_landing.xml that the code reads; references never change after
 * construction.
 */
public final class FragmentGenreLandingBinding {
    private final ConstraintLayout rootView;
    public final AppTopBar appTopBar;
    public final StmRecyclerView genrePageContentRecyclerView;
    public final StmRecyclerView topGenreCarouselRecyclerView;

    private FragmentGenreLandingBinding(ConstraintLayout rootView, AppTopBar appTopBar, StmRecyclerView genrePageContentRecyclerView, StmRecyclerView topGenreCarouselRecyclerView) {
        this.rootView = rootView;
        this.appTopBar = appTopBar;
        this.genrePageContentRecyclerView = genrePageContentRecyclerView;
        this.topGenreCarouselRecyclerView = topGenreCarouselRecyclerView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentGenreLandingBinding inflate(LayoutInflater inflater) {
        // Passes a null parent, so the inflater has no parent to take layout parameters from and
        // nothing is attached.
        return inflate(inflater, null, false);
    }

    public static FragmentGenreLandingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_genre_landing, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds an inflated layout/fragment_genre_landing.xml; throws naming the first required view that is absent. */
    public static FragmentGenreLandingBinding bind(View rootView) {
        // id always holds the resource id of the lookup in progress, so after a break it names the
        // view that was not found; the starting value is overwritten before any break can happen.
        int id = 0;
        missing:
        {
            id = R.id.app_top_bar;
            AppTopBar appTopBar = rootView.findViewById(id);
            if (appTopBar == null) break missing;
            id = R.id.genre_page_content_recycler_view;
            StmRecyclerView genrePageContentRecyclerView = rootView.findViewById(id);
            // Example: with app_top_bar present but genre_page_content_recycler_view absent, the
            // break leaves id set to R.id.genre_page_content_recycler_view, the carousel lookup
            // never runs, and the message names the content view.
            if (genrePageContentRecyclerView == null) break missing;
            id = R.id.top_genre_carousel_recycler_view;
            StmRecyclerView topGenreCarouselRecyclerView = rootView.findViewById(id);
            if (topGenreCarouselRecyclerView == null) break missing;
            return new FragmentGenreLandingBinding((ConstraintLayout) rootView, appTopBar, genrePageContentRecyclerView, topGenreCarouselRecyclerView);
        }
        throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}
