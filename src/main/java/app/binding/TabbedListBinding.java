package app.binding;

import au.com.velsarex.common.widgets.AppTopBar;
import au.com.velsarex.common.widgets.CenteredTabLayout;
import au.com.velsarex.common.widgets.core.FSRecyclerView;

/**
 * Holds the top bar, two lists and the tab layout.
 */
public final class TabbedListBinding {
    public final FSRecyclerView primaryList;
    public final FSRecyclerView secondaryList;
    public final CenteredTabLayout tabLayout;
    public final AppTopBar topBar;

    /**
     * Arguments are positional: the primary list comes before the secondary one.
     */
    public TabbedListBinding(AppTopBar topBar, FSRecyclerView primaryList, FSRecyclerView secondaryList, CenteredTabLayout tabLayout) {
        this.topBar = topBar;
        this.primaryList = primaryList;
        this.secondaryList = secondaryList;
        this.tabLayout = tabLayout;
    }
}
