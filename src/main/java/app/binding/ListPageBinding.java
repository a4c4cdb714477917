package app.binding;

import au.com.velsarex.common.widgets.AppTopBar;
import au.com.velsarex.common.widgets.core.FSRecyclerView;

/**
 * Holds a top bar and one list, fixed at construction.
 */
public final class ListPageBinding {
    public final FSRecyclerView list;
    public final AppTopBar topBar;

    public ListPageBinding(AppTopBar topBar, FSRecyclerView list) {
        this.topBar = topBar;
        this.list = list;
    }
}
