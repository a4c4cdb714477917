package app.databinding;

import android.view.View;
import android.widget.ImageView;
import au.com.velsarex.common.widgets.core.FSTextView;

/**
 * Holds the views of layout/view_my_ares_button.xml that the code reads; references never change after
 * construction.
 */
public final class MyBingeButtonBinding {
    public final ImageView myBingeIcon;
    public final FSTextView myBingeTitle;

    public MyBingeButtonBinding(ImageView myBingeIcon, FSTextView myBingeTitle) {
        this.myBingeIcon = myBingeIcon;
        this.myBingeTitle = myBingeTitle;
    }
}
