package app.databinding;

import android.view.View;
import android.widget.ImageView;
import au.com.velsarex.widgets.core.StmTextView;

/**
 * Holds the views of layout/view_stm_double_check_button.xml that the code reads; references never change after
 * construction.
 */
public final class DoubleCheckButtonBinding {
    public final ImageView buttonIcon;
    public final StmTextView buttonLarge;
    public final StmTextView buttonSmall;

    public DoubleCheckButtonBinding(ImageView buttonIcon, StmTextView buttonLarge, StmTextView buttonSmall) {
        this.buttonIcon = buttonIcon;
        this.buttonLarge = buttonLarge;
        this.buttonSmall = buttonSmall;
    }
}
