package app.databinding;

import android.view.View;
import au.com.velsarex.widgets.core.StmTextView;

/**
 * Holds the views of layout/item_season_item.xml that the code reads; references never change after
 * construction.
 */
public final class SeasonTextBinding {
    public final StmTextView seasonText;

    public SeasonTextBinding(StmTextView seasonText) {
        this.seasonText = seasonText;
    }
}
