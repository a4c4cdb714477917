package app.binding;

import android.view.View;

import au.com.velsarex.common.widgets.core.FSTextView;

/**
 * Holds a view and three text views, passed as title, subtitle, then rating.
 */
public final class MetadataBinding {
    public final FSTextView ratingText;
    public final FSTextView subtitleText;
    public final FSTextView titleText;
    public final View view;

    public MetadataBinding(View view, FSTextView titleText, FSTextView subtitleText, FSTextView ratingText) {
        this.view = view;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.ratingText = ratingText;
    }
}
