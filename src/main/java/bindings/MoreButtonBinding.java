package bindings;

import android.view.View;
import au.com.velsarex.widgets.core.StmButton;

/**
 * Holds the views of layout/item_hero_more_item.xml that the code reads (looked up by the more button view); references never change
 * after construction.
 */
public final class MoreButtonBinding {
    private final View rootView;
    public final StmButton moreButton;

    public MoreButtonBinding(StmButton moreButton) {
        this.rootView = moreButton;
        this.moreButton = moreButton;
    }

    public View getRoot() {
        return rootView;
    }
}
