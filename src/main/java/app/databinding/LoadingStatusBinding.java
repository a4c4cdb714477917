package app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import au.com.velsarex.common.widgets.core.FSButton;
import au.com.velsarex.common.widgets.core.FSTextView;

/**
 * Holds the views of layout/loading_status_view.xml that the code reads; references never change after
 * construction.
 */
public final class LoadingStatusBinding {
    public final ProgressBar animatedLoadingProgress;
    public final FSTextView loadingErrorMessage;
    public final FSButton loadingRetryButton;

    public LoadingStatusBinding(ProgressBar animatedLoadingProgress, FSTextView loadingErrorMessage, FSButton loadingRetryButton) {
        this.animatedLoadingProgress = animatedLoadingProgress;
        this.loadingErrorMessage = loadingErrorMessage;
        this.loadingRetryButton = loadingRetryButton;
    }
}
