/*
 * Binds the views of the profile layout into typed fields, inflating the layout first or starting
 * from an inflated root. bind finds the thirteen required views by id in a fixed order and wraps
 * the included loading view in its own binding. It also gives the one name field to two fields.
 * The first absent view ends the lookup with an exception naming its id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import app.databinding.LoadingStatusBinding;
import au.com.velsarex.common.carousel.widget.FullScreenError;
import au.com.velsarex.widgets.core.StmButton;
import au.com.velsarex.widgets.core.StmTextView;

import au.com.velsarex.ares.R;

/**
 * Holds the views of layout/fragment_profile.xml that the code reads; references never change after
 * construction.
 */
public final class FragmentProfileBinding {
    /**
     * Read through getRoot. bind casts the root it is given, so that root must be a
     * ConstraintLayout.
     */
    private final ConstraintLayout rootView;
    public final StmTextView avatarTitleTextView;
    public final StmButton deleteBtn;
    /**
     * fullScreenError and layoutError are looked up under two different ids, though both are
     * FullScreenError views.
     */
    public final FullScreenError fullScreenError;
    public final FullScreenError layoutError;
    /**
     * A nested binding over the included loading view, not the view itself.
     */
    public final LoadingStatusBinding layoutLoading;
    public final StmTextView newProfileInput;
    public final RecyclerView profileAvatarsRecyclerView;
    public final StmButton profileDoneBtn;
    public final EditText profileNameEditText;
    /**
     * Always the same object as profileNameEditText, since the private constructor is called only
     * from bind, with that one view passed twice.
     */
    public final EditText profileNameInput;
    public final StmButton profilePrimaryActionBtn;
    public final StmButton profileSecondaryActionBtn;
    public final StmTextView screenDescriptionTextView;
    public final StmTextView screenTitleTextView;

    /**
     * Private, so every holder comes from bind with each field non-null.
     */
    private FragmentProfileBinding(ConstraintLayout rootView, StmTextView avatarTitleTextView, StmButton deleteBtn, FullScreenError fullScreenError, FullScreenError layoutError, LoadingStatusBinding layoutLoading, StmTextView newProfileInput, RecyclerView profileAvatarsRecyclerView, StmButton profileDoneBtn, EditText profileNameEditText, EditText profileNameInput, StmButton profilePrimaryActionBtn, StmButton profileSecondaryActionBtn, StmTextView screenDescriptionTextView, StmTextView screenTitleTextView) {
        this.rootView = rootView;
        this.avatarTitleTextView = avatarTitleTextView;
        this.deleteBtn = deleteBtn;
        this.fullScreenError = fullScreenError;
        this.layoutError = layoutError;
        this.layoutLoading = layoutLoading;
        this.newProfileInput = newProfileInput;
        this.profileAvatarsRecyclerView = profileAvatarsRecyclerView;
        this.profileDoneBtn = profileDoneBtn;
        this.profileNameEditText = profileNameEditText;
        this.profileNameInput = profileNameInput;
        this.profilePrimaryActionBtn = profilePrimaryActionBtn;
        this.profileSecondaryActionBtn = profileSecondaryActionBtn;
        this.screenDescriptionTextView = screenDescriptionTextView;
        this.screenTitleTextView = screenTitleTextView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root's layout_ attributes are ignored, because there is nothing to build
     * its layout params from.
     */
    public static FragmentProfileBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentProfileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates against the parent for its layout params but attaches separately, so
        // attachToParent true with a null parent throws on addView.
        View root = inflater.inflate(R.layout.fragment_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The root is bound after it was attached, so a missing view throws with the root already
        // in the parent.
        return bind(root);
    }

    /** Binds an inflated layout/fragment_profile.xml; throws naming the first required view that is absent. */
    public static FragmentProfileBinding bind(View rootView) {
        // Holds the id being looked up, so after a break the message names the view that was
        // absent.
        int id = 0;
        // Each break jumps past the return to the throw below the block.
        missing:
        {
            id = R.id.avatar_title_text_view;
            StmTextView avatarTitleTextView = rootView.findViewById(id);
            if (avatarTitleTextView == null) break missing;
            id = R.id.delete_btn;
            StmButton deleteBtn = rootView.findViewById(id);
            if (deleteBtn == null) break missing;
            id = R.id.full_screen_error;
            FullScreenError fullScreenError = rootView.findViewById(id);
            if (fullScreenError == null) break missing;
            id = R.id.layout_error;
            FullScreenError layoutError = rootView.findViewById(id);
            if (layoutError == null) break missing;
            id = R.id.layout_loading;
            View layoutLoadingView = rootView.findViewById(id);
            // Only the presence of the included root is checked here; its inner views are left to
            // LoadingStatusBinding.bind.
            if (layoutLoadingView == null) break missing;
            LoadingStatusBinding layoutLoading = LoadingStatusBinding.bind(layoutLoadingView);
            id = R.id.new_profile_input;
            StmTextView newProfileInput = rootView.findViewById(id);
            // For example, say new_profile_input is absent and every view above was found,
            // including the loading view's binding. Then id is R.id.new_profile_input when the
            // break fires, and the exception names it.
            if (newProfileInput == null) break missing;
            id = R.id.profile_avatars_recycler_view;
            RecyclerView profileAvatarsRecyclerView = rootView.findViewById(id);
            if (profileAvatarsRecyclerView == null) break missing;
            id = R.id.profile_done_btn;
            StmButton profileDoneBtn = rootView.findViewById(id);
            if (profileDoneBtn == null) break missing;
            id = R.id.profile_name_edit_text;
            EditText profileNameEditText = rootView.findViewById(id);
            if (profileNameEditText == null) break missing;
            // One name field: the screen sets and reads it as profileNameEditText, its name watcher
            // listens on it as profileNameInput.
            EditText profileNameInput = profileNameEditText;
            // No lookup is made for profileNameInput, so id moves straight from the name field to
            // the primary action button.
            id = R.id.profile_primary_action_btn;
            StmButton profilePrimaryActionBtn = rootView.findViewById(id);
            if (profilePrimaryActionBtn == null) break missing;
            id = R.id.profile_secondary_action_btn;
            StmButton profileSecondaryActionBtn = rootView.findViewById(id);
            if (profileSecondaryActionBtn == null) break missing;
            id = R.id.screen_description_text_view;
            StmTextView screenDescriptionTextView = rootView.findViewById(id);
            if (screenDescriptionTextView == null) break missing;
            id = R.id.screen_title_text_view;
            StmTextView screenTitleTextView = rootView.findViewById(id);
            if (screenTitleTextView == null) break missing;
            // profileNameEditText is passed twice, once for each name field.
            return new FragmentProfileBinding((ConstraintLayout) rootView, avatarTitleTextView, deleteBtn, fullScreenError, layoutError, layoutLoading, newProfileInput, profileAvatarsRecyclerView, profileDoneBtn, profileNameEditText, profileNameInput, profilePrimaryActionBtn, profileSecondaryActionBtn, screenDescriptionTextView, screenTitleTextView);
        }
        // getResourceName gives the id's package:type/name form for the message.
        throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}
