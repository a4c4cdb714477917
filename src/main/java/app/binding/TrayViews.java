package app.binding;

import android.view.View;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import au.com.velsarex.widgets.core.StmRecyclerView;

/**
 * Holds the views of layout/layout_channels.xml that the code reads; references never change after
 * construction.
 */
public final class TrayViews {
    public final ImageView trayBackButton;
    public final StmRecyclerView trayChannelsRecyclerView;

    public TrayViews(ImageView trayBackButton, StmRecyclerView trayChannelsRecyclerView) {
        this.trayBackButton = trayBackButton;
        this.trayChannelsRecyclerView = trayChannelsRecyclerView;
    }
}
