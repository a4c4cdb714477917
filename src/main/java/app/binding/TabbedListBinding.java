/*
 * Holds a top bar, a centered tab layout and two recycler lists, primary and secondary, in final
 * fields assigned once by the constructor.
 */
package app.binding;

import au.com.velsarex.common.widgets.AppTopBar;
import au.com.velsarex.common.widgets.CenteredTabLayout;
import au.com.velsarex.widgets.core.StmRecyclerView;

public final class TabbedListBinding {
    public final StmRecyclerView primaryList;
    public final StmRecyclerView secondaryList;
    public final CenteredTabLayout tabLayout;
    public final AppTopBar topBar;

    public TabbedListBinding(AppTopBar topBar, StmRecyclerView primaryList, StmRecyclerView secondaryList, CenteredTabLayout tabLayout) {
        this.topBar = topBar;
        this.primaryList = primaryList;
        this.secondaryList = secondaryList;
        this.tabLayout = tabLayout;
    }
}
