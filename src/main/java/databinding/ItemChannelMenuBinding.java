/*
 * The public constructor fills the menu-row fields and leaves recyclerView and trayMenuOptionTitle
 * null. bind does the reverse: it finds the list and the title by id and leaves the row fields
 * null. Callers must know which route built an instance before dereferencing a field, because
 * either pair may be null.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import au.com.velsarex.widgets.core.StmTextView;

import au.com.velsarex.ares.R;

/**
 * Holds the views of layout/item_channel_menu.xml (built by the constructor) or of
 * layout/layout_audio_options.xml (built by bind); the views of the other layout are null.
 * References never change after construction.
 */
public final class ItemChannelMenuBinding {
    private final ConstraintLayout rootView;
    public final ImageView itemMenuImage;
    public final View itemMenuIndicator;
    public final RecyclerView recyclerView;
    public final StmTextView trayMenuOptionTitle;

    public ItemChannelMenuBinding(ConstraintLayout rootView, ImageView itemMenuImage, View itemMenuIndicator) {
        this(rootView, itemMenuImage, itemMenuIndicator, null, null);
    }

    /**
     * The single private constructor both routes share, so each field is assigned exactly once
     * whichever route is used.
     */
    private ItemChannelMenuBinding(ConstraintLayout rootView, ImageView itemMenuImage, View itemMenuIndicator,
            RecyclerView recyclerView, StmTextView trayMenuOptionTitle) {
        this.rootView = rootView;
        this.itemMenuImage = itemMenuImage;
        this.itemMenuIndicator = itemMenuIndicator;
        this.recyclerView = recyclerView;
        this.trayMenuOptionTitle = trayMenuOptionTitle;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /** Binds an inflated layout/layout_audio_options.xml; throws naming the first required view that is absent. */
    public static ItemChannelMenuBinding bind(View rootView) {
        // id records the lookup in progress for the exception message. recycler_view is checked
        // before tray_menu_option_title, so when both are absent the message names recycler_view.
        int id = 0;
        missing:
        {
            id = R.id.recycler_view;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) break missing;
            id = R.id.tray_menu_option_title;
            StmTextView trayMenuOptionTitle = rootView.findViewById(id);
            if (trayMenuOptionTitle == null) break missing;
            // The row fields are deliberately null on this route. The cast requires a
            // ConstraintLayout root, and any other root type throws ClassCastException even when
            // both ids are found.
            return new ItemChannelMenuBinding((ConstraintLayout) rootView, null, null, recyclerView, trayMenuOptionTitle);
        }
        throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}
