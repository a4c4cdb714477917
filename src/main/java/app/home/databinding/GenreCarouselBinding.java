package app.home.databinding;

import android.view.View;
import au.com.velsarex.widgets.core.StmRecyclerView;
import au.com.velsarex.widgets.core.StmTextView;

/**
 * Holds the views of layout/item_genre_items_carousel.xml that the code reads (looked up by the genre carousel holder); references never change
 * after construction.
 */
public final class GenreCarouselBinding {
    private final View rootView;
    public final StmTextView itemGenreCarouselHeaderText;
    public final StmRecyclerView itemGenreItemsCarouselRecyclerView;

    public GenreCarouselBinding(StmTextView itemGenreCarouselHeaderText, StmRecyclerView itemGenreItemsCarouselRecyclerView) {
        this.rootView = (View) itemGenreItemsCarouselRecyclerView.getParent();
        this.itemGenreCarouselHeaderText = itemGenreCarouselHeaderText;
        this.itemGenreItemsCarouselRecyclerView = itemGenreItemsCarouselRecyclerView;
    }

    public View getRoot() {
        return rootView;
    }
}
