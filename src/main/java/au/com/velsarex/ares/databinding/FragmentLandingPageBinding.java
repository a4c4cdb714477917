/*
 * Collects the views of the landing page layout: call-to-action and footer buttons, a full-screen
 * error view, a header image switcher, a progress bar and a title text, all under a
 * ConstraintLayout root. bind finds each by id in a fixed order and stops at the first absent one;
 * the inflate overloads inflate the layout, optionally add it to a parent, and then go through
 * bind. Once built, the object only hands out references and keeps no other state.
 */
package au.com.velsarex.ares.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageSwitcher;
import android.widget.ProgressBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import au.com.velsarex.common.carousel.widget.FullScreenError;
import au.com.velsarex.widgets.core.StmButton;
import au.com.velsarex.widgets.core.StmTextView;

import au.com.velsarex.ares.R;

/**
 * Holds the views of layout/fragment_landing_page.xml that the code reads; references never change after
 * construction.
 */
public final class FragmentLandingPageBinding {
    /**
     * Returned by getRoot; the other fields all come from findViewById on this view, so they are
     * this view or its descendants.
     */
    private final ConstraintLayout rootView;
    public final StmButton landingCtaButton;
    public final FullScreenError landingErrorLayout;
    public final StmButton landingFooterButton;
    public final ImageSwitcher landingHeaderImageSwitcher;
    public final ProgressBar landingProgressBar;
    public final StmTextView landingTitleTextView;

    private FragmentLandingPageBinding(ConstraintLayout rootView, StmButton landingCtaButton, FullScreenError landingErrorLayout, StmButton landingFooterButton, ImageSwitcher landingHeaderImageSwitcher, ProgressBar landingProgressBar, StmTextView landingTitleTextView) {
        this.rootView = rootView;
        this.landingCtaButton = landingCtaButton;
        this.landingErrorLayout = landingErrorLayout;
        this.landingFooterButton = landingFooterButton;
        this.landingHeaderImageSwitcher = landingHeaderImageSwitcher;
        this.landingProgressBar = landingProgressBar;
        this.landingTitleTextView = landingTitleTextView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentLandingPageBinding inflate(LayoutInflater inflater) {
        // Same as calling the three-argument form with a null parent and false, so no parent
        // layout parameters apply and nothing is attached.
        return inflate(inflater, null, false);
    }

    public static FragmentLandingPageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_landing_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds an inflated layout/fragment_landing_page.xml; throws naming the first required view that is absent. */
    public static FragmentLandingPageBinding bind(View rootView) {
        // Every lookup first stores its id here, which is what lets the single throw below name
        // whichever view ended the block.
        int id = 0;
        missing:
        {
            id = R.id.landing_cta_button;
            StmButton landingCtaButton = rootView.findViewById(id);
            if (landingCtaButton == null) break missing;
            id = R.id.landing_error_layout;
            FullScreenError landingErrorLayout = rootView.findViewById(id);
            if (landingErrorLayout == null) break missing;
            id = R.id.landing_footer_button;
            StmButton landingFooterButton = rootView.findViewById(id);
            if (landingFooterButton == null) break missing;
            id = R.id.landing_header_image_switcher;
            ImageSwitcher landingHeaderImageSwitcher = rootView.findViewById(id);
            if (landingHeaderImageSwitcher == null) break missing;
            id = R.id.landing_progress_bar;
            ProgressBar landingProgressBar = rootView.findViewById(id);
            if (landingProgressBar == null) break missing;
            id = R.id.landing_title_text_view;
            StmTextView landingTitleTextView = rootView.findViewById(id);
            if (landingTitleTextView == null) break missing;
            // Reached only when all six lookups returned non-null; the root is cast to
            // ConstraintLayout, which throws ClassCastException if the layout root is another
            // type.
            return new FragmentLandingPageBinding((ConstraintLayout) rootView, landingCtaButton, landingErrorLayout, landingFooterButton, landingHeaderImageSwitcher, landingProgressBar, landingTitleTextView);
        }
        throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}
