/*
 * Holds a container view and its title, subtitle and rating text views in final fields, all set
 * once by the constructor.
 */
package app.binding;

import android.view.View;

import au.com.velsarex.widgets.core.StmTextView;

public final class MetadataBinding {
    public final StmTextView ratingText;
    public final StmTextView subtitleText;
    public final StmTextView titleText;
    public final View view;

    public MetadataBinding(View view, StmTextView titleText, StmTextView subtitleText, StmTextView ratingText) {
        this.view = view;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.ratingText = ratingText;
    }
}
