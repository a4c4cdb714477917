package app.databinding;

import android.view.View;
import android.widget.ImageView;
import au.com.velsarex.widgets.core.StmTextView;

/**
 * Holds the views of layout/view_my_ares_button.xml that the code reads; references never change after
 * construction.
 */
public final class MyBingeButtonBinding {
    public final ImageView myBingeIcon;
    public final StmTextView myBingeTitle;

    public MyBingeButtonBinding(ImageView myBingeIcon, StmTextView myBingeTitle) {
        this.myBingeIcon = myBingeIcon;
        this.myBingeTitle = myBingeTitle;
    }
}
