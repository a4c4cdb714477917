/*
 * Groups the overlay's root ConstraintLayout with six of its child views, so code reaches them by
 * field instead of looking them up. The caller finds the views and passes them in, and getRoot
 * hands back the root.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the views of layout/multi_layout_overlay.xml that the code reads; references never change after
 * construction.
 */
public final class MultiLayoutOverlayBinding {
    public final ConstraintLayout multiLayoutOverlay;
    public final View dividerLayoutSelector;
    public final Button exitSplitview;
    public final View indicator;
    public final Button moreContentButton;
    public final ImageView multiSelectedLayout;
    public final RecyclerView splitViewSelectorRecyclerview;

    /**
     * Stores each argument as given, with no null or type check, so any view the caller passes as
     * null stays null here.
     */
    public MultiLayoutOverlayBinding(ConstraintLayout multiLayoutOverlay, View dividerLayoutSelector, Button exitSplitview, View indicator, Button moreContentButton, ImageView multiSelectedLayout, RecyclerView splitViewSelectorRecyclerview) {
        this.multiLayoutOverlay = multiLayoutOverlay;
        this.dividerLayoutSelector = dividerLayoutSelector;
        this.exitSplitview = exitSplitview;
        this.indicator = indicator;
        this.moreContentButton = moreContentButton;
        this.multiSelectedLayout = multiSelectedLayout;
        this.splitViewSelectorRecyclerview = splitViewSelectorRecyclerview;
    }

    /**
     * There is no separate root field: the root is the same object as multiLayoutOverlay.
     */
    public ConstraintLayout getRoot() {
        return multiLayoutOverlay;
    }
}
