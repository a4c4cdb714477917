/*
 * Gives typed access to the search screen's views: the inflate overloads create
 * layout/fragment_search.xml and hand the root to bind, which looks up each required view by id
 * and builds the binding through the private constructor. The no-parent overload goes through the
 * three-argument one with a null parent, so every path ends in bind. The included error panel is
 * wrapped in its own FullScreenErrorBinding rather than stored as a plain view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import app.databinding.FullScreenErrorBinding;
import au.com.velsarex.ares.search.widgets.SearchBarView;
import au.com.velsarex.common.widgets.AppTopBar;
import au.com.velsarex.widgets.core.StmRecyclerView;
import au.com.velsarex.widgets.core.StmTextView;

import au.com.velsarex.ares.R;

/**
 * Holds the views of layout/fragment_search.xml that the code reads; references never change after
 * construction.
 */
public final class FragmentSearchBinding {
    /**
     * Kept private and read through getRoot; bind casts the given root to ConstraintLayout, so a
     * layout whose root is another type fails there.
     */
    private final ConstraintLayout rootView;
    public final AppTopBar appTopBar;
    public final SearchBarView searchBar;
    public final ConstraintLayout searchContainer;
    public final ProgressBar searchLoadingIndicator;
    public final StmTextView searchNoResultsMessage;
    public final FullScreenErrorBinding searchPageDown;
    public final StmTextView searchResultsCountMessage;
    public final StmRecyclerView searchResultsItems;

    private FragmentSearchBinding(ConstraintLayout rootView, AppTopBar appTopBar, SearchBarView searchBar, ConstraintLayout searchContainer, ProgressBar searchLoadingIndicator, StmTextView searchNoResultsMessage, FullScreenErrorBinding searchPageDown, StmTextView searchResultsCountMessage, StmRecyclerView searchResultsItems) {
        this.rootView = rootView;
        this.appTopBar = appTopBar;
        this.searchBar = searchBar;
        this.searchContainer = searchContainer;
        this.searchLoadingIndicator = searchLoadingIndicator;
        this.searchNoResultsMessage = searchNoResultsMessage;
        this.searchPageDown = searchPageDown;
        this.searchResultsCountMessage = searchResultsCountMessage;
        this.searchResultsItems = searchResultsItems;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentSearchBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentSearchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false still lets a non-null parent supply layout params; the view
        // is then added by hand only when asked, and attachToParent true with a null parent fails
        // at addView.
        View root = inflater.inflate(R.layout.fragment_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds an inflated layout/fragment_search.xml; throws naming the first required view that is absent. */
    public static FragmentSearchBinding bind(View rootView) {
        // The id of the view being looked up is recorded before each lookup, so when a check
        // breaks out of the block the message names that view; the 0 never reaches getResourceName
        // because every break follows an assignment.
        int id = 0;
        missing:
        {
            // Checks run in this fixed order, so with both search_bar and search_results_items
            // absent the message names search_bar only.
            id = R.id.app_top_bar;
            AppTopBar appTopBar = rootView.findViewById(id);
            if (appTopBar == null) break missing;
            id = R.id.search_bar;
            SearchBarView searchBar = rootView.findViewById(id);
            if (searchBar == null) break missing;
            id = R.id.search_container;
            ConstraintLayout searchContainer = rootView.findViewById(id);
            if (searchContainer == null) break missing;
            id = R.id.search_loading_indicator;
            ProgressBar searchLoadingIndicator = rootView.findViewById(id);
            if (searchLoadingIndicator == null) break missing;
            id = R.id.search_no_results_message;
            StmTextView searchNoResultsMessage = rootView.findViewById(id);
            if (searchNoResultsMessage == null) break missing;
            id = R.id.search_page_down;
            // The error panel is looked up as a plain View first so its absence is reported here
            // like any other; only a found view is passed to FullScreenErrorBinding.bind.
            View searchPageDownView = rootView.findViewById(id);
            if (searchPageDownView == null) break missing;
            FullScreenErrorBinding searchPageDown = FullScreenErrorBinding.bind(searchPageDownView);
            id = R.id.search_results_count_message;
            StmTextView searchResultsCountMessage = rootView.findViewById(id);
            if (searchResultsCountMessage == null) break missing;
            id = R.id.search_results_items;
            StmRecyclerView searchResultsItems = rootView.findViewById(id);
            if (searchResultsItems == null) break missing;
            return new FragmentSearchBinding((ConstraintLayout) rootView, appTopBar, searchBar, searchContainer, searchLoadingIndicator, searchNoResultsMessage, searchPageDown, searchResultsCountMessage, searchResultsItems);
        }
        throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}
