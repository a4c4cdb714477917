/*
 * Binds the seven MyBingeButton views of the my binge layout (about, dev, help and support,
 * logout, my account, profile and settings) under a ConstraintLayout root. bind searches for them
 * in that order and builds the object only when all are found; the inflate overloads inflate the
 * layout and then call bind, so they fail the same way. The object is read-only after
 * construction.
 */
package au.com.velsarex.ares.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import au.com.velsarex.common.widgets.MyBingeButton;

import au.com.velsarex.ares.R;

/**
 * Holds the views of layout/fragment_my_binge.xml that the code reads; references never change after
 * construction.
 */
public final class FragmentMyBingeBinding {
    private final ConstraintLayout rootView;
    public final MyBingeButton aboutButton;
    public final MyBingeButton devButton;
    public final MyBingeButton helpSupportButton;
    public final MyBingeButton logoutButton;
    public final MyBingeButton myAccountButton;
    public final MyBingeButton profileButton;
    public final MyBingeButton settingsButton;

    private FragmentMyBingeBinding(ConstraintLayout rootView, MyBingeButton aboutButton, MyBingeButton devButton, MyBingeButton helpSupportButton, MyBingeButton logoutButton, MyBingeButton myAccountButton, MyBingeButton profileButton, MyBingeButton settingsButton) {
        this.rootView = rootView;
        this.aboutButton = aboutButton;
        this.devButton = devButton;
        this.helpSupportButton = helpSupportButton;
        this.logoutButton = logoutButton;
        this.myAccountButton = myAccountButton;
        this.profileButton = profileButton;
        this.settingsButton = settingsButton;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentMyBingeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentMyBingeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false here and calling addView afterwards leaves the root attached at most once;
        // parent may be null only when attachToParent is false.
        View root = inflater.inflate(R.layout.fragment_my_binge, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds an inflated layout/fragment_my_binge.xml; throws naming the first required view that is absent. */
    public static FragmentMyBingeBinding bind(View rootView) {
        // Tracks the id being looked up; a break leaves it at the missing view's id for the
        // message below.
        int id = 0;
        missing:
        {
            id = R.id.about_button;
            MyBingeButton aboutButton = rootView.findViewById(id);
            if (aboutButton == null) break missing;
            // Example: if about_button is found and dev_button is not, the block exits here with
            // id equal to R.id.dev_button, the remaining five lookups are skipped, and the
            // exception names dev_button.
            id = R.id.dev_button;
            MyBingeButton devButton = rootView.findViewById(id);
            if (devButton == null) break missing;
            id = R.id.help_support_button;
            MyBingeButton helpSupportButton = rootView.findViewById(id);
            if (helpSupportButton == null) break missing;
            id = R.id.logout_button;
            MyBingeButton logoutButton = rootView.findViewById(id);
            if (logoutButton == null) break missing;
            id = R.id.my_account_button;
            MyBingeButton myAccountButton = rootView.findViewById(id);
            if (myAccountButton == null) break missing;
            id = R.id.profile_button;
            MyBingeButton profileButton = rootView.findViewById(id);
            if (profileButton == null) break missing;
            id = R.id.settings_button;
            MyBingeButton settingsButton = rootView.findViewById(id);
            if (settingsButton == null) break missing;
            // All seven references are non-null at this point; the cast requires the layout root
            // to be a ConstraintLayout.
            return new FragmentMyBingeBinding((ConstraintLayout) rootView, aboutButton, devButton, helpSupportButton, logoutButton, myAccountButton, profileButton, settingsButton);
        }
        throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}
