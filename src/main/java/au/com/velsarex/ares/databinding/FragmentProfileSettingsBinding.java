/*
 * Wraps the profile settings layout, whose root is a CoordinatorLayout holding a bottom bar, an
 * avatar image, error and name text views, a profile ConstraintLayout, a loading ProgressBar and a
 * secondary navigation FrameLayout. bind looks these up by id one after another and throws on the
 * first that is missing; the inflate overloads only produce the root view before calling bind.
 * Fields are final and public, so callers read the views directly and only the root goes through a
 * getter.
 */
package au.com.velsarex.ares.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import au.com.velsarex.widgets.core.StmTextView;

import au.com.velsarex.ares.R;

/**
 * Holds the views of layout/fragment_profile_settings.xml that the code reads; references never change after
 * construction.
 */
public final class FragmentProfileSettingsBinding {
    private final CoordinatorLayout rootView;
    /**
     * Declared as plain View, so bind accepts any view type under bottom_bar and callers must cast
     * to use anything more specific.
     */
    public final View bottomBar;
    public final ImageView profileAvatarImageView;
    public final StmTextView profileErrorTextview;
    /**
     * Typed as ConstraintLayout even though the root itself is a CoordinatorLayout; bind finds it
     * by its own id.
     */
    public final ConstraintLayout profileLayout;
    public final ProgressBar profileLoading;
    public final StmTextView profileNameTextView;
    public final FrameLayout secondaryNavigation;

    private FragmentProfileSettingsBinding(CoordinatorLayout rootView, View bottomBar, ImageView profileAvatarImageView, StmTextView profileErrorTextview, ConstraintLayout profileLayout, ProgressBar profileLoading, StmTextView profileNameTextView, FrameLayout secondaryNavigation) {
        this.rootView = rootView;
        this.bottomBar = bottomBar;
        this.profileAvatarImageView = profileAvatarImageView;
        this.profileErrorTextview = profileErrorTextview;
        this.profileLayout = profileLayout;
        this.profileLoading = profileLoading;
        this.profileNameTextView = profileNameTextView;
        this.secondaryNavigation = secondaryNavigation;
    }

    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static FragmentProfileSettingsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentProfileSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated against parent without attaching, then added by addView when attachToParent is
        // true; a null parent in that case throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_profile_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds an inflated layout/fragment_profile_settings.xml; throws naming the first required view that is absent. */
    public static FragmentProfileSettingsBinding bind(View rootView) {
        // Holds whichever id was looked up last, so the exception after the block reports the view
        // whose lookup broke out.
        int id = 0;
        missing:
        {
            id = R.id.bottom_bar;
            View bottomBar = rootView.findViewById(id);
            if (bottomBar == null) break missing;
            id = R.id.profile_avatar_image_view;
            ImageView profileAvatarImageView = rootView.findViewById(id);
            if (profileAvatarImageView == null) break missing;
            id = R.id.profile_error_textview;
            StmTextView profileErrorTextview = rootView.findViewById(id);
            if (profileErrorTextview == null) break missing;
            id = R.id.profile_layout;
            ConstraintLayout profileLayout = rootView.findViewById(id);
            if (profileLayout == null) break missing;
            id = R.id.profile_loading;
            ProgressBar profileLoading = rootView.findViewById(id);
            if (profileLoading == null) break missing;
            id = R.id.profile_name_text_view;
            StmTextView profileNameTextView = rootView.findViewById(id);
            if (profileNameTextView == null) break missing;
            id = R.id.secondary_navigation;
            FrameLayout secondaryNavigation = rootView.findViewById(id);
            if (secondaryNavigation == null) break missing;
            // Only reached when all seven lookups succeeded; casting the root to CoordinatorLayout
            // throws ClassCastException for any other root type.
            return new FragmentProfileSettingsBinding((CoordinatorLayout) rootView, bottomBar, profileAvatarImageView, profileErrorTextview, profileLayout, profileLoading, profileNameTextView, secondaryNavigation);
        }
        throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}
