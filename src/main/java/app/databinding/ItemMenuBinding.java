package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import au.com.velsarex.widgets.core.StmTextView;

import au.com.velsarex.ares.R;

/**
 * Holds the views of layout/item_menu.xml that the code reads; references never change after
 * construction.
 */
public final class ItemMenuBinding {
    private final ConstraintLayout rootView;
    public final ImageView itemMenuArrow;
    public final View itemMenuBackground;
    public final View itemMenuDivider;
    public final StmTextView itemMenuTitle;

    private ItemMenuBinding(ConstraintLayout rootView, ImageView itemMenuArrow, View itemMenuBackground, View itemMenuDivider, StmTextView itemMenuTitle) {
        this.rootView = rootView;
        this.itemMenuArrow = itemMenuArrow;
        this.itemMenuBackground = itemMenuBackground;
        this.itemMenuDivider = itemMenuDivider;
        this.itemMenuTitle = itemMenuTitle;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ItemMenuBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemMenuBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds an inflated layout/item_menu.xml; throws naming the first required view that is absent. */
    public static ItemMenuBinding bind(View rootView) {
        int id = 0;
        missing:
        {
            id = R.id.item_menu_arrow;
            ImageView itemMenuArrow = rootView.findViewById(id);
            if (itemMenuArrow == null) break missing;
            id = R.id.item_menu_background;
            View itemMenuBackground = rootView.findViewById(id);
            if (itemMenuBackground == null) break missing;
            id = R.id.item_menu_divider;
            View itemMenuDivider = rootView.findViewById(id);
            if (itemMenuDivider == null) break missing;
            id = R.id.item_menu_title;
            StmTextView itemMenuTitle = rootView.findViewById(id);
            if (itemMenuTitle == null) break missing;
            return new ItemMenuBinding((ConstraintLayout) rootView, itemMenuArrow, itemMenuBackground, itemMenuDivider, itemMenuTitle);
        }
        throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}
