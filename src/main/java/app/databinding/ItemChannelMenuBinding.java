package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.velsarex.ares.R;

/**
 * Holds the views of layout/item_channel_menu.xml that the code reads; references never change after
 * construction.
 */
public final class ItemChannelMenuBinding {
    private final ConstraintLayout rootView;
    public final ImageView itemMenuImage;
    public final View itemMenuIndicator;

    private ItemChannelMenuBinding(ConstraintLayout rootView, ImageView itemMenuImage, View itemMenuIndicator) {
        this.rootView = rootView;
        this.itemMenuImage = itemMenuImage;
        this.itemMenuIndicator = itemMenuIndicator;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ItemChannelMenuBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemChannelMenuBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_channel_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds an inflated layout/item_channel_menu.xml; throws naming the first required view that is absent. */
    public static ItemChannelMenuBinding bind(View rootView) {
        int id = 0;
        missing:
        {
            id = R.id.item_menu_image;
            ImageView itemMenuImage = rootView.findViewById(id);
            if (itemMenuImage == null) break missing;
            id = R.id.item_menu_indicator;
            View itemMenuIndicator = rootView.findViewById(id);
            if (itemMenuIndicator == null) break missing;
            return new ItemChannelMenuBinding((ConstraintLayout) rootView, itemMenuImage, itemMenuIndicator);
        }
        throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}
