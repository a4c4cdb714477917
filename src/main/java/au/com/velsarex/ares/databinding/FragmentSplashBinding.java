/*
 * Wraps the splash layout, a ConstraintLayout root holding one FullScreenError view. bind finds
 * that view by id and builds the object, or throws naming it when it is absent; both inflate
 * overloads inflate the layout and then call bind.
 */
package au.com.velsarex.ares.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import au.com.velsarex.common.carousel.widget.FullScreenError;

import au.com.velsarex.ares.R;

/**
 * Holds the views of layout/fragment_splash.xml that the code reads; references never change after
 * construction.
 */
public final class FragmentSplashBinding {
    private final ConstraintLayout rootView;
    public final FullScreenError layoutSplashError;

    private FragmentSplashBinding(ConstraintLayout rootView, FullScreenError layoutSplashError) {
        this.rootView = rootView;
        this.layoutSplashError = layoutSplashError;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentSplashBinding inflate(LayoutInflater inflater) {
        // Uses a null parent and no attaching, so no parent layout parameters are applied to the
        // root.
        return inflate(inflater, null, false);
    }

    public static FragmentSplashBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds an inflated layout/fragment_splash.xml; throws naming the first required view that is absent. */
    public static FragmentSplashBinding bind(View rootView) {
        int id = 0;
        missing:
        {
            // With a single required view, the only id the exception below can name is
            // layout_splash_error.
            id = R.id.layout_splash_error;
            FullScreenError layoutSplashError = rootView.findViewById(id);
            if (layoutSplashError == null) break missing;
            // rootView must itself be a ConstraintLayout or this cast throws ClassCastException.
            return new FragmentSplashBinding((ConstraintLayout) rootView, layoutSplashError);
        }
        throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}
