/*
 * Bundles the on and off check buttons with the title and description text of an on/off settings
 * menu, taken only from views the caller passes in; no root is kept and nothing checks that the
 * views are non-null or belong together.
 */
package app.databinding;

import android.view.View;
import au.com.velsarex.widgets.core.StmTextView;
import au.com.velsarex.widgets.core.StmCheckButton;

/**
 * Holds the views of layout/view_on_off_settings_menu.xml that the code reads; references never change after
 * construction.
 */
public final class OnOffSettingsBinding {
    public final StmCheckButton offOption;
    public final StmCheckButton onOption;
    public final StmTextView menuDescription;
    public final StmTextView menuTitle;

    public OnOffSettingsBinding(StmCheckButton offOption, StmCheckButton onOption, StmTextView menuDescription, StmTextView menuTitle) {
        this.offOption = offOption;
        this.onOption = onOption;
        this.menuDescription = menuDescription;
        this.menuTitle = menuTitle;
    }
}
