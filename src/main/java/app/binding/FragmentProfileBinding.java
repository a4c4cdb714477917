package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import au.com.velsarex.common.carousel.widget.FullScreenError;
import au.com.velsarex.common.widgets.core.FSButton;

import au.com.velsarex.ares.R;

/**
 * Holds the views of layout/fragment_profile.xml that the code reads; references never change after
 * construction.
 */
public final class FragmentProfileBinding {
    private final ConstraintLayout rootView;
    public final FullScreenError layoutError;
    public final FSButton profilePrimaryActionBtn;
    public final FSButton profileSecondaryActionBtn;

    private FragmentProfileBinding(ConstraintLayout rootView, FullScreenError layoutError, FSButton profilePrimaryActionBtn, FSButton profileSecondaryActionBtn) {
        this.rootView = rootView;
        this.layoutError = layoutError;
        this.profilePrimaryActionBtn = profilePrimaryActionBtn;
        this.profileSecondaryActionBtn = profileSecondaryActionBtn;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentProfileBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentProfileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds an inflated layout/fragment_profile.xml; throws naming the first required view that is absent. */
    public static FragmentProfileBinding bind(View rootView) {
        int id = 0;
        missing:
        {
            id = R.id.layout_error;
            FullScreenError layoutError = rootView.findViewById(id);
            if (layoutError == null) break missing;
            id = R.id.profile_primary_action_btn;
            FSButton profilePrimaryActionBtn = rootView.findViewById(id);
            if (profilePrimaryActionBtn == null) break missing;
            id = R.id.profile_secondary_action_btn;
            FSButton profileSecondaryActionBtn = rootView.findViewById(id);
            if (profileSecondaryActionBtn == null) break missing;
            return new FragmentProfileBinding((ConstraintLayout) rootView, layoutError, profilePrimaryActionBtn, profileSecondaryActionBtn);
        }
        throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}
