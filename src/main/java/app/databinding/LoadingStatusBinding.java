/*
 * Gives typed access to the progress bar, error message and retry button of a loading-status
 * layout. bind looks each one up under the given root in a fixed order, then either returns a
 * binding that also keeps that root or throws naming the first view it could not find. The public
 * constructor instead wraps views the caller already holds and leaves the root null.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import au.com.velsarex.widgets.core.StmButton;
import au.com.velsarex.widgets.core.StmTextView;

import au.com.velsarex.ares.R;

/**
 * Holds the views of layout/loading_status_view.xml that the code reads; references never change after
 * construction.
 */
public final class LoadingStatusBinding {
    private final View rootView;
    public final ProgressBar animatedLoadingProgress;
    public final StmTextView loadingErrorMessage;
    public final StmButton loadingRetryButton;

    /**
     * For views the caller already has; getRoot on the result returns null, so code that builds
     * the binding this way cannot use it to reach the layout root.
     */
    public LoadingStatusBinding(ProgressBar animatedLoadingProgress, StmTextView loadingErrorMessage, StmButton loadingRetryButton) {
        this(null, animatedLoadingProgress, loadingErrorMessage, loadingRetryButton);
    }

    private LoadingStatusBinding(View rootView, ProgressBar animatedLoadingProgress, StmTextView loadingErrorMessage, StmButton loadingRetryButton) {
        this.rootView = rootView;
        this.animatedLoadingProgress = animatedLoadingProgress;
        this.loadingErrorMessage = loadingErrorMessage;
        this.loadingRetryButton = loadingRetryButton;
    }

    /** The root of layout/loading_status_view.xml when built by bind; null when built from its views. */
    public View getRoot() {
        return rootView;
    }

    /** Binds an inflated layout/loading_status_view.xml; throws naming the first required view that is absent. */
    public static LoadingStatusBinding bind(View rootView) {
        // Holds the ID being looked up so the exception after the block names the view that was
        // absent; each break happens after it is set, so the initial 0 never reaches
        // getResourceName.
        int id = 0;
        missing:
        {
            id = R.id.animated_loading_progress;
            ProgressBar animatedLoadingProgress = rootView.findViewById(id);
            if (animatedLoadingProgress == null) break missing;
            id = R.id.loading_error_message;
            StmTextView loadingErrorMessage = rootView.findViewById(id);
            if (loadingErrorMessage == null) break missing;
            id = R.id.loading_retry_button;
            StmButton loadingRetryButton = rootView.findViewById(id);
            if (loadingRetryButton == null) break missing;
            return new LoadingStatusBinding(rootView, animatedLoadingProgress, loadingErrorMessage, loadingRetryButton);
        }
        throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}
