package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import au.com.velsarex.ares.R;

/**
 * Holds the views of layout/item_hero_more_item.xml that the code reads; references never change after
 * construction.
 */
public final class ButtonBinding {
    private final View rootView;
    public final View buttonView;

    private ButtonBinding(View rootView, View buttonView) {
        this.rootView = rootView;
        this.buttonView = buttonView;
    }

    public View getRoot() {
        return rootView;
    }

    public static ButtonBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /** Inflates layout/item_hero_more_item.xml into parent, attached, and binds parent. */
    public static ButtonBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        inflater.inflate(R.layout.item_hero_more_item, parent);
        return bind(parent);
    }

    public static ButtonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_hero_more_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds an inflated layout/item_hero_more_item.xml; throws naming the first required view that is absent. */
    public static ButtonBinding bind(View rootView) {
        int id = 0;
        missing:
        {
            id = R.id.button_view;
            View buttonView = rootView.findViewById(id);
            if (buttonView == null) break missing;
            return new ButtonBinding(rootView, buttonView);
        }
        throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}
