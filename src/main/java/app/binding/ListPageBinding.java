/*
 * Pairs a top bar with a recycler list, both stored once in final fields for direct use.
 */
package app.binding;

import au.com.velsarex.common.widgets.AppTopBar;
import au.com.velsarex.widgets.core.StmRecyclerView;

public final class ListPageBinding {
    public final StmRecyclerView list;
    public final AppTopBar topBar;

    public ListPageBinding(AppTopBar topBar, StmRecyclerView list) {
        this.topBar = topBar;
        this.list = list;
    }
}
