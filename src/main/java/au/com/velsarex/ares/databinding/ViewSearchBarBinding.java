package au.com.velsarex.ares.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import au.com.velsarex.ares.R;

/**
 * Holds the views of layout/view_search_bar.xml (a merge layout, inflated into the search bar
 * view itself); references never change after construction.
 */
public final class ViewSearchBarBinding {
    private final ViewGroup rootView;
    public final ImageView searchButton;
    public final ImageView searchClearButton;
    public final EditText searchField;

    private ViewSearchBarBinding(ViewGroup rootView, ImageView searchButton, ImageView searchClearButton, EditText searchField) {
        this.rootView = rootView;
        this.searchButton = searchButton;
        this.searchClearButton = searchClearButton;
        this.searchField = searchField;
    }

    public ViewGroup getRoot() {
        return rootView;
    }

    public static ViewSearchBarBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.view_search_bar, parent);
        return bind(parent);
    }

    /** Binds the views merged into parent; throws naming the first required view that is absent. */
    public static ViewSearchBarBinding bind(View rootView) {
        int id = 0;
        missing:
        {
            id = R.id.search_button;
            ImageView searchButton = rootView.findViewById(id);
            if (searchButton == null) break missing;
            id = R.id.search_clear_button;
            ImageView searchClearButton = rootView.findViewById(id);
            if (searchClearButton == null) break missing;
            id = R.id.search_field;
            EditText searchField = rootView.findViewById(id);
            if (searchField == null) break missing;
            return new ViewSearchBarBinding((ViewGroup) rootView, searchButton, searchClearButton, searchField);
        }
        throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}
