package app.databinding;

import android.view.View;
import au.com.velsarex.common.widgets.core.FSTextView;

/**
 * Holds the views of layout/item_season_item.xml that the code reads; references never change after
 * construction.
 */
public final class SeasonTextBinding {
    public final FSTextView seasonText;

    public SeasonTextBinding(FSTextView seasonText) {
        this.seasonText = seasonText;
    }
}
