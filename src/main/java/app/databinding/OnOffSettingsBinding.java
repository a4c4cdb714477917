package app.databinding;

import android.view.View;
import au.com.velsarex.common.widgets.core.FSTextView;
import au.com.velsarex.widgets.core.StmCheckButton;

/**
 * Holds the views of layout/view_on_off_settings_menu.xml that the code reads; references never change after
 * construction.
 */
public final class OnOffSettingsBinding {
    public final StmCheckButton offOption;
    public final StmCheckButton onOption;
    public final FSTextView menuDescription;
    public final FSTextView menuTitle;

    public OnOffSettingsBinding(StmCheckButton offOption, StmCheckButton onOption, FSTextView menuDescription, FSTextView menuTitle) {
        this.offOption = offOption;
        this.onOption = onOption;
        this.menuDescription = menuDescription;
        this.menuTitle = menuTitle;
    }
}
