package databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import au.com.velsarex.widgets.core.StmTextView;

/**
 * Holds the views of layout/item_menu.xml that the code reads; references never change after
 * construction.
 */
public final class ItemMenuBinding {
    private final ConstraintLayout rootView;
    public final ImageView itemMenuArrow;
    public final View itemMenuDivider;
    public final View itemMenuIndicator;
    public final StmTextView itemMenuText;
    /** The row's background is its indicator view; the text item holder reads it under this name. */
    public final View itemMenuBackground;
    /** The row's title is its text view; the text item holder reads it under this name. */
    public final StmTextView itemMenuTitle;

    public ItemMenuBinding(ConstraintLayout rootView, ImageView itemMenuArrow, View itemMenuDivider, View itemMenuIndicator, StmTextView itemMenuText) {
        this.rootView = rootView;
        this.itemMenuArrow = itemMenuArrow;
        this.itemMenuDivider = itemMenuDivider;
        this.itemMenuIndicator = itemMenuIndicator;
        this.itemMenuText = itemMenuText;
        this.itemMenuBackground = itemMenuIndicator;
        this.itemMenuTitle = itemMenuText;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
