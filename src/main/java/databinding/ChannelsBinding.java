package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import au.com.velsarex.widgets.core.StmRecyclerView;

import au.com.velsarex.ares.R;

/**
 * Holds the views of layout/layout_channels.xml that the code reads; references never change after
 * construction.
 */
public final class ChannelsBinding {
    private final ConstraintLayout rootView;
    public final ImageView trayBackButton;
    public final StmRecyclerView trayChannelsRecyclerView;

    /** Built by the tray view factory from the views it looked up; the root is the back button's parent. */
    public ChannelsBinding(ImageView trayBackButton, StmRecyclerView trayChannelsRecyclerView) {
        this((ConstraintLayout) trayBackButton.getParent(), trayBackButton, trayChannelsRecyclerView);
    }

    private ChannelsBinding(ConstraintLayout rootView, ImageView trayBackButton, StmRecyclerView trayChannelsRecyclerView) {
        this.rootView = rootView;
        this.trayBackButton = trayBackButton;
        this.trayChannelsRecyclerView = trayChannelsRecyclerView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ChannelsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ChannelsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_channels, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds an inflated layout/layout_channels.xml; throws naming the first required view that is absent. */
    public static ChannelsBinding bind(View rootView) {
        int id = 0;
        missing:
        {
            id = R.id.tray_back_button;
            ImageView trayBackButton = rootView.findViewById(id);
            if (trayBackButton == null) break missing;
            id = R.id.tray_channels_recycler_view;
            StmRecyclerView trayChannelsRecyclerView = rootView.findViewById(id);
            if (trayChannelsRecyclerView == null) break missing;
            return new ChannelsBinding((ConstraintLayout) rootView, trayBackButton, trayChannelsRecyclerView);
        }
        throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}
