/*
 * Holds a root constraint layout, left and right image views and a title text view in final fields
 * set once by the constructor.
 */
package app.binding;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.velsarex.widgets.core.StmTextView;

public final class PosterBinding {
    public final ImageView leftImage;
    public final ImageView rightImage;
    public final ConstraintLayout rootLayout;
    public final StmTextView titleText;

    public PosterBinding(ConstraintLayout rootLayout, ImageView leftImage, ImageView rightImage, StmTextView titleText) {
        this.rootLayout = rootLayout;
        this.leftImage = leftImage;
        this.rightImage = rightImage;
        this.titleText = titleText;
    }
}
