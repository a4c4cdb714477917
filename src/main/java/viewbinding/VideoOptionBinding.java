/*
 * Gives typed access to the views of an inflated video-option layout. bind finds the list and the
 * title once and keeps them in final fields, and getRoot returns the root that bind was given.
 */
package viewbinding;

import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import au.com.velsarex.widgets.core.StmTextView;

import au.com.velsarex.ares.R;

/**
 * Holds the views of layout/layout_video_option.xml that the code reads; references never change
 * after construction.
 */
public final class VideoOptionBinding {
    private final ConstraintLayout rootView;
    public final RecyclerView recyclerView;
    public final StmTextView textviewVideoTitle;

    private VideoOptionBinding(ConstraintLayout rootView, RecyclerView recyclerView, StmTextView textviewVideoTitle) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.textviewVideoTitle = textviewVideoTitle;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /** Binds an inflated layout/layout_video_option.xml; throws naming the first required view that is absent. */
    public static VideoOptionBinding bind(View rootView) {
        // id holds the id being looked up, so after a break it names the view that was absent; a
        // missing title leaves it at R.id.textview_video_title.
        int id = 0;
        missing:
        {
            id = R.id.recycler_view;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) break missing;
            id = R.id.textview_video_title;
            StmTextView textviewVideoTitle = rootView.findViewById(id);
            if (textviewVideoTitle == null) break missing;
            // The root is cast to ConstraintLayout, so a root of any other view type throws
            // ClassCastException.
            return new VideoOptionBinding((ConstraintLayout) rootView, recyclerView, textviewVideoTitle);
        }
        // Only a break out of the missing block reaches this line.
        throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}
