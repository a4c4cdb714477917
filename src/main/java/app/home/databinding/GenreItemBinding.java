package app.home.databinding;

import android.view.View;
import android.widget.ImageButton;

/**
 * Holds the views of layout/item_genre_item.xml that the code reads (looked up by the genre item holder); references never change
 * after construction.
 */
public final class GenreItemBinding {
    private final View rootView;
    public final ImageButton itemGenreItem;

    public GenreItemBinding(ImageButton itemGenreItem) {
        this.rootView = (View) itemGenreItem.getParent();
        this.itemGenreItem = itemGenreItem;
    }

    public View getRoot() {
        return rootView;
    }
}
