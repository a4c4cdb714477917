package databinding;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import au.com.velsarex.widgets.core.StmTextView;

/**
 * Holds the views of layout/layout_closed_captions.xml that the code reads; references never change after
 * construction.
 */
public final class ClosedCaptionsBinding {
    public final RecyclerView listContentTrayMenuOptions;
    public final StmTextView captionsNotAvailableMessage;

    public ClosedCaptionsBinding(RecyclerView listContentTrayMenuOptions, StmTextView captionsNotAvailableMessage) {
        this.listContentTrayMenuOptions = listContentTrayMenuOptions;
        this.captionsNotAvailableMessage = captionsNotAvailableMessage;
    }
}
