package bindings;

import au.com.velsarex.widgets.core.StmRecyclerView;

/**
 * Holds the views of layout/item_season_selector_carousel.xml that the code reads (the layout is the list itself); references never change
 * after construction.
 */
public final class SeasonSelectorBinding {
    private final StmRecyclerView rootView;
    public final StmRecyclerView itemSeasonsRecyclerView;

    public SeasonSelectorBinding(StmRecyclerView itemSeasonsRecyclerView) {
        this.rootView = itemSeasonsRecyclerView;
        this.itemSeasonsRecyclerView = itemSeasonsRecyclerView;
    }

    public StmRecyclerView getRoot() {
        return rootView;
    }
}
