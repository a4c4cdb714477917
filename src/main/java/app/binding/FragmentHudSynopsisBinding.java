/*
 * Binds the views of the HUD synopsis layout into typed fields, either by inflating the layout or
 * from an already inflated root. Both inflate overloads end in bind. bind looks up each required
 * view by id in a fixed order and builds the holder only when all thirteen are found. The first
 * absent view ends the lookup with an exception naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.velsarex.ares.R;
import au.com.velsarex.widgets.core.StmTextView;

/**
 * Holds the views of layout/fragment_hud_synopsis.xml that the code reads; references never change after
 * construction.
 */
public final class FragmentHudSynopsisBinding {
    /**
     * Read through getRoot. bind casts the root it is given, so that root must be a
     * ConstraintLayout.
     */
    private final ConstraintLayout rootView;
    public final View hudBackground;
    public final StmTextView itemHudLabelText;
    public final StmTextView itemHudTitleText;
    public final StmTextView itemHudInfoText;
    public final StmTextView itemHudEditorialText;
    public final ImageView itemHudResolutionImage;
    public final View leftLine;
    public final View rightLine;
    public final ImageView hudPlusButton;
    public final StmTextView itemHudSynopsisText;
    public final StmTextView itemHudGenreText;
    public final StmTextView itemHudCastCrewText;
    public final View bottomLine;

    /**
     * Private, so bind is the only way a holder is made, and every field it sets is non-null.
     */
    private FragmentHudSynopsisBinding(ConstraintLayout rootView, View hudBackground, StmTextView itemHudLabelText, StmTextView itemHudTitleText, StmTextView itemHudInfoText, StmTextView itemHudEditorialText, ImageView itemHudResolutionImage, View leftLine, View rightLine, ImageView hudPlusButton, StmTextView itemHudSynopsisText, StmTextView itemHudGenreText, StmTextView itemHudCastCrewText, View bottomLine) {
        this.rootView = rootView;
        this.hudBackground = hudBackground;
        this.itemHudLabelText = itemHudLabelText;
        this.itemHudTitleText = itemHudTitleText;
        this.itemHudInfoText = itemHudInfoText;
        this.itemHudEditorialText = itemHudEditorialText;
        this.itemHudResolutionImage = itemHudResolutionImage;
        this.leftLine = leftLine;
        this.rightLine = rightLine;
        this.hudPlusButton = hudPlusButton;
        this.itemHudSynopsisText = itemHudSynopsisText;
        this.itemHudGenreText = itemHudGenreText;
        this.itemHudCastCrewText = itemHudCastCrewText;
        this.bottomLine = bottomLine;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root's layout_ attributes are ignored, because there is no parent to
     * build its layout params from.
     */
    public static FragmentHudSynopsisBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentHudSynopsisBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root's layout params are generated for it, and
        // attaching happens below. So attachToParent true with a null parent throws on addView.
        View root = inflater.inflate(R.layout.fragment_hud_synopsis, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs whether or not the root was attached, so a missing view throws after the root
        // is already in the parent.
        return bind(root);
    }

    /** Binds an inflated layout/fragment_hud_synopsis.xml; throws naming the first required view that is absent. */
    public static FragmentHudSynopsisBinding bind(View rootView) {
        // id tracks the view currently being looked up, so after a break it names the one that was
        // absent.
        int id = 0;
        // A labelled block: each break leaves it past the return and goes straight to the throw.
        missing:
        {
            id = R.id.hud_background;
            View hudBackground = rootView.findViewById(id);
            if (hudBackground == null) break missing;
            id = R.id.item_hud_label_text;
            StmTextView itemHudLabelText = rootView.findViewById(id);
            if (itemHudLabelText == null) break missing;
            id = R.id.item_hud_title_text;
            StmTextView itemHudTitleText = rootView.findViewById(id);
            // For example, take a root lacking only item_hud_title_text. The background and label
            // are found, then the title lookup returns null. The break leaves id at
            // R.id.item_hud_title_text, and the message gives that id's resource name.
            if (itemHudTitleText == null) break missing;
            id = R.id.item_hud_info_text;
            StmTextView itemHudInfoText = rootView.findViewById(id);
            if (itemHudInfoText == null) break missing;
            id = R.id.item_hud_editorial_text;
            StmTextView itemHudEditorialText = rootView.findViewById(id);
            if (itemHudEditorialText == null) break missing;
            id = R.id.item_hud_resolution_image;
            ImageView itemHudResolutionImage = rootView.findViewById(id);
            if (itemHudResolutionImage == null) break missing;
            id = R.id.left_line;
            View leftLine = rootView.findViewById(id);
            if (leftLine == null) break missing;
            id = R.id.right_line;
            View rightLine = rootView.findViewById(id);
            if (rightLine == null) break missing;
            id = R.id.hud_plus_button;
            ImageView hudPlusButton = rootView.findViewById(id);
            if (hudPlusButton == null) break missing;
            id = R.id.item_hud_synopsis_text;
            StmTextView itemHudSynopsisText = rootView.findViewById(id);
            if (itemHudSynopsisText == null) break missing;
            id = R.id.item_hud_genre_text;
            StmTextView itemHudGenreText = rootView.findViewById(id);
            if (itemHudGenreText == null) break missing;
            id = R.id.item_hud_cast_crew_text;
            StmTextView itemHudCastCrewText = rootView.findViewById(id);
            if (itemHudCastCrewText == null) break missing;
            id = R.id.bottom_line;
            View bottomLine = rootView.findViewById(id);
            if (bottomLine == null) break missing;
            // Reached only when all thirteen lookups succeeded. A root that is not a
            // ConstraintLayout throws ClassCastException here.
            return new FragmentHudSynopsisBinding((ConstraintLayout) rootView, hudBackground, itemHudLabelText, itemHudTitleText, itemHudInfoText, itemHudEditorialText, itemHudResolutionImage, leftLine, rightLine, hudPlusButton, itemHudSynopsisText, itemHudGenreText, itemHudCastCrewText, bottomLine);
        }
        // getResourceName turns the id into its package:type/name form for the message.
        throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}
