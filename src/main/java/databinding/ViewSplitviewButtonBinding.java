package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import au.com.velsarex.ares.R;

/**
 * Holds the views of layout/view_splitview_button.xml that the code reads; references never change after
 * construction.
 */
public final class ViewSplitviewButtonBinding {
    private final FrameLayout rootView;
    public final ImageView splitviewButtonIcon;

    private ViewSplitviewButtonBinding(FrameLayout rootView, ImageView splitviewButtonIcon) {
        this.rootView = rootView;
        this.splitviewButtonIcon = splitviewButtonIcon;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static ViewSplitviewButtonBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewSplitviewButtonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_splitview_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds an inflated layout/view_splitview_button.xml; throws naming the first required view that is absent. */
    public static ViewSplitviewButtonBinding bind(View rootView) {
        int id = 0;
        missing:
        {
            id = R.id.splitview_button_icon;
            ImageView splitviewButtonIcon = rootView.findViewById(id);
            if (splitviewButtonIcon == null) break missing;
            return new ViewSplitviewButtonBinding((FrameLayout) rootView, splitviewButtonIcon);
        }
        throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}
