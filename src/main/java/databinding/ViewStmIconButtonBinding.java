package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import au.com.velsarex.widgets.core.StmTextView;

/**
 * Holds the views of layout/view_stm_icon_button.xml that the code reads; references never change after
 * construction.
 */
public final class ViewStmIconButtonBinding {
    public final StmTextView checkButton;
    public final ImageView icon;
    public final LinearLayout layoutButton;
    public final StmTextView subText;

    public ViewStmIconButtonBinding(StmTextView checkButton, ImageView icon, LinearLayout layoutButton, StmTextView subText) {
        this.checkButton = checkButton;
        this.icon = icon;
        this.layoutButton = layoutButton;
        this.subText = subText;
    }
}
