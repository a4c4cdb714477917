/*
 * Turns layout/view_splitview_button.xml into an object with typed references to the enter-multi
 * button's layout, icon and text. Both inflate overloads end in bind, which needs all three views
 * present and a FrameLayout as the root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import au.com.velsarex.ares.R;

/**
 * Holds the views of layout/view_splitview_button.xml that the code reads; references never change after
 * construction.
 */
public final class ViewSplitviewButtonBinding {
    private final FrameLayout rootView;
    public final LinearLayout enterMultiButtonLayout;
    public final ImageView enterMultiButtonIcon;
    public final TextView enterMultiButtonText;

    private ViewSplitviewButtonBinding(FrameLayout rootView, LinearLayout enterMultiButtonLayout, ImageView enterMultiButtonIcon, TextView enterMultiButtonText) {
        this.rootView = rootView;
        this.enterMultiButtonLayout = enterMultiButtonLayout;
        this.enterMultiButtonIcon = enterMultiButtonIcon;
        this.enterMultiButtonText = enterMultiButtonText;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static ViewSplitviewButtonBinding inflate(LayoutInflater inflater) {
        // With a null parent and no attach, the returned root is left unattached for the caller to
        // place.
        return inflate(inflater, null, false);
    }

    public static ViewSplitviewButtonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach is always false here, so the returned view is the layout's root, not the parent;
        // otherwise bind would search from the parent and cast it.
        View root = inflater.inflate(R.layout.view_splitview_button, parent, false);
        // A true flag with a null parent throws at addView.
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
            // Views are checked in this order, and only the first absent one is reported, since
            // the block is left at that point.
            id = R.id.enter_multi_button_layout;
            LinearLayout enterMultiButtonLayout = rootView.findViewById(id);
            if (enterMultiButtonLayout == null) break missing;
            id = R.id.enter_multi_button_icon;
            ImageView enterMultiButtonIcon = rootView.findViewById(id);
            if (enterMultiButtonIcon == null) break missing;
            id = R.id.enter_multi_button_text;
            TextView enterMultiButtonText = rootView.findViewById(id);
            if (enterMultiButtonText == null) break missing;
            // Throws ClassCastException when the root is not a FrameLayout.
            return new ViewSplitviewButtonBinding((FrameLayout) rootView, enterMultiButtonLayout, enterMultiButtonIcon, enterMultiButtonText);
        }
        throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}
