package app.databinding;

import android.view.View;
import au.com.velsarex.widgets.core.StmButton;
import au.com.velsarex.widgets.core.StmTextView;

import au.com.velsarex.ares.R;

/**
 * Holds the views of layout/layout_full_page_error.xml that the code reads; references never change after
 * construction.
 */
public final class FullScreenErrorBinding {
    private final View rootView;
    public final StmButton errorButton;
    public final StmTextView errorMessage;
    public final StmTextView errorTitle;

    public FullScreenErrorBinding(StmButton errorButton, StmTextView errorMessage, StmTextView errorTitle) {
        this(null, errorButton, errorMessage, errorTitle);
    }

    private FullScreenErrorBinding(View rootView, StmButton errorButton, StmTextView errorMessage, StmTextView errorTitle) {
        this.rootView = rootView;
        this.errorButton = errorButton;
        this.errorMessage = errorMessage;
        this.errorTitle = errorTitle;
    }

    /** The root of layout/layout_full_page_error.xml when built by bind; null when built from its views. */
    public View getRoot() {
        return rootView;
    }

    /** Binds an inflated layout/layout_full_page_error.xml; throws naming the first required view that is absent. */
    public static FullScreenErrorBinding bind(View rootView) {
        int id = 0;
        missing:
        {
            id = R.id.error_button;
            StmButton errorButton = rootView.findViewById(id);
            if (errorButton == null) break missing;
            id = R.id.error_message;
            StmTextView errorMessage = rootView.findViewById(id);
            if (errorMessage == null) break missing;
            id = R.id.error_title;
            StmTextView errorTitle = rootView.findViewById(id);
            if (errorTitle == null) break missing;
            return new FullScreenErrorBinding(rootView, errorButton, errorMessage, errorTitle);
        }
        throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}
