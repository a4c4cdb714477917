package app.player.databinding;

import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import au.com.velsarex.widgets.core.StmTextView;

/**
 * Holds the views of layout/item_closed_caption.xml that the code reads (looked up by the closed
 * captions adapter); references never change after construction.
 */
public final class ItemClosedCaptionBinding {
    private final ConstraintLayout rootView;
    public final ImageView buttonIcon;
    public final StmTextView menuOption;

    public ItemClosedCaptionBinding(ConstraintLayout rootView, ImageView buttonIcon, StmTextView menuOption) {
        this.rootView = rootView;
        this.buttonIcon = buttonIcon;
        this.menuOption = menuOption;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
