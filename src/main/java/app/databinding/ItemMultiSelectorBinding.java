package app.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds the views of layout/item_multi_selector_layout.xml that the code reads; references never change after
 * construction.
 */
public final class ItemMultiSelectorBinding {
    private final ConstraintLayout rootView;
    public final ImageView image;

    public ItemMultiSelectorBinding(ConstraintLayout rootView, ImageView image) {
        this.rootView = rootView;
        this.image = image;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
