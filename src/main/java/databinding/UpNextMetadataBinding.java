package databinding;

import android.view.View;
import au.com.velsarex.widgets.core.StmTextView;

/**
 * Holds the views of layout/view_binge_up_next_metadata.xml that the code reads; references never change after
 * construction.
 */
public final class UpNextMetadataBinding {
    public final StmTextView subtitleTextView;
    public final StmTextView titleTextView;

    public UpNextMetadataBinding(StmTextView subtitleTextView, StmTextView titleTextView) {
        this.subtitleTextView = subtitleTextView;
        this.titleTextView = titleTextView;
    }
}
