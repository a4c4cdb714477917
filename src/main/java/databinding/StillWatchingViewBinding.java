/*
 * Turns layout/view_still_watching.xml into an object with typed references to its button, icon
 * and message. Both inflate overloads end in bind, which looks up each view by id and builds the
 * binding only when all three exist. The layout's root must be a ConstraintLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import au.com.velsarex.widgets.core.StmTextView;

import au.com.velsarex.ares.R;

/**
 * Holds the views of layout/view_still_watching.xml that the code reads; references never change after
 * construction.
 */
public final class StillWatchingViewBinding {
    private final ConstraintLayout rootView;
    public final Button stillWatchingButton;
    public final ImageView stillWatchingIcon;
    public final StmTextView stillWatchingMessage;

    private StillWatchingViewBinding(ConstraintLayout rootView, Button stillWatchingButton, ImageView stillWatchingIcon, StmTextView stillWatchingMessage) {
        this.rootView = rootView;
        this.stillWatchingButton = stillWatchingButton;
        this.stillWatchingIcon = stillWatchingIcon;
        this.stillWatchingMessage = stillWatchingMessage;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static StillWatchingViewBinding inflate(LayoutInflater inflater) {
        // With a null parent, the inflater builds no layout params for the root and attaches
        // nothing.
        return inflate(inflater, null, false);
    }

    public static StillWatchingViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach is always false here, so the inflater returns the layout's own root rather than
        // the parent, and bind searches the right view. The root is added to the parent by hand
        // below when asked.
        View root = inflater.inflate(R.layout.view_still_watching, parent, false);
        // Passing true with a null parent fails at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds an inflated layout/view_still_watching.xml; throws naming the first required view that is absent. */
    public static StillWatchingViewBinding bind(View rootView) {
        // Every break comes right after id is set, so the thrown message never names the initial
        // 0.
        int id = 0;
        missing:
        {
            id = R.id.still_watching_button;
            Button stillWatchingButton = rootView.findViewById(id);
            if (stillWatchingButton == null) break missing;
            id = R.id.still_watching_icon;
            ImageView stillWatchingIcon = rootView.findViewById(id);
            if (stillWatchingIcon == null) break missing;
            id = R.id.still_watching_message;
            StmTextView stillWatchingMessage = rootView.findViewById(id);
            if (stillWatchingMessage == null) break missing;
            // The cast throws ClassCastException if the root is not a ConstraintLayout, even when
            // all three children are found.
            return new StillWatchingViewBinding((ConstraintLayout) rootView, stillWatchingButton, stillWatchingIcon, stillWatchingMessage);
        }
        // getResourceName gives the id in its full package:type/name form.
        throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}
