package bindings;

import android.view.View;
import au.com.velsarex.common.widgets.CenteredTabLayout;
import au.com.velsarex.widgets.core.StmRecyclerView;

/**
 * Holds the views of layout/item_show_details_carousel.xml that the code reads (looked up by the show details holder); references never change
 * after construction.
 */
public final class ShowDetailsBinding {
    private final View rootView;
    public final StmRecyclerView showDetailsContent;
    public final CenteredTabLayout showDetailsTabs;

    public ShowDetailsBinding(StmRecyclerView showDetailsContent, CenteredTabLayout showDetailsTabs) {
        this.rootView = (View) showDetailsContent.getParent();
        this.showDetailsContent = showDetailsContent;
        this.showDetailsTabs = showDetailsTabs;
    }

    public View getRoot() {
        return rootView;
    }
}
