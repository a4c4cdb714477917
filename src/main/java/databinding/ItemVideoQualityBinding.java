package databinding;

import android.view.View;
import android.widget.LinearLayout;
import au.com.velsarex.player.mobile.widget.StmDoubleCheckButtonMobile;

/**
 * Holds the views of layout/item_video_quality.xml that the code reads; references never change after
 * construction.
 */
public final class ItemVideoQualityBinding {
    private final LinearLayout rootView;
    public final StmDoubleCheckButtonMobile buttonQuality;

    public ItemVideoQualityBinding(LinearLayout rootView, StmDoubleCheckButtonMobile buttonQuality) {
        this.rootView = rootView;
        this.buttonQuality = buttonQuality;
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
