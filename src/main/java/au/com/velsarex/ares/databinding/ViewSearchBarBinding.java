/*
 * Keeps typed references to a search bar's text field, search button and clear button. inflate
 * adds the layout straight into a parent and binds that parent, while bind alone works on any view
 * holding the three ids.
 */
package au.com.velsarex.ares.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import au.com.velsarex.ares.R;

/**
 * Holds the views of layout/view_search_bar.xml, inflated into its search bar, that the code reads;
 * references never change after construction.
 */
public final class ViewSearchBarBinding {
    private final View rootView;
    public final EditText searchField;
    public final ImageButton searchButton;
    public final ImageButton searchClearButton;

    private ViewSearchBarBinding(View rootView, EditText searchField, ImageButton searchButton, ImageButton searchClearButton) {
        this.rootView = rootView;
        this.searchField = searchField;
        this.searchButton = searchButton;
        this.searchClearButton = searchClearButton;
    }

    public View getRoot() {
        return rootView;
    }

    /**
     * The parent, not the inflated layout, becomes the root, so getRoot returns the parent and the
     * lookups cover everything in it, including views it held before.
     */
    public static ViewSearchBarBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        inflater.inflate(R.layout.view_search_bar, parent, true);
        return bind(parent);
    }

    /** Binds an inflated layout/view_search_bar.xml; throws naming the first required view that is absent. */
    public static ViewSearchBarBinding bind(View rootView) {
        // Tracks the id being looked up so the throw names the first absent view, checked as
        // field, then search button, then clear button.
        int id = 0;
        missing:
        {
            id = R.id.search_field;
            EditText searchField = rootView.findViewById(id);
            if (searchField == null) break missing;
            id = R.id.search_button;
            ImageButton searchButton = rootView.findViewById(id);
            if (searchButton == null) break missing;
            id = R.id.search_clear_button;
            ImageButton searchClearButton = rootView.findViewById(id);
            if (searchClearButton == null) break missing;
            return new ViewSearchBarBinding(rootView, searchField, searchButton, searchClearButton);
        }
        throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}
