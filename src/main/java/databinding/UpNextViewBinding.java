/*
 * Turns layout/up_next_view.xml into an object with typed references to six of its views: the
 * return-to-credit text, the back button, the metadata and tile FrameLayouts, the timer text and
 * the video title. Both inflate overloads end in bind, which checks the views in a fixed order and
 * stops at the first one that is absent. The root must be a ConstraintLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import au.com.velsarex.widgets.core.StmTextView;

import au.com.velsarex.ares.R;

/**
 * Holds the views of layout/up_next_view.xml that the code reads; references never change after
 * construction.
 */
public final class UpNextViewBinding {
    private final ConstraintLayout rootView;
    public final StmTextView returnToCreditText;
    public final ImageView upNextBackBtn;
    public final FrameLayout upNextMetadata;
    public final FrameLayout upNextTile;
    public final StmTextView upNextTimerText;
    public final StmTextView upNextVideoTitleText;

    private UpNextViewBinding(ConstraintLayout rootView, StmTextView returnToCreditText, ImageView upNextBackBtn, FrameLayout upNextMetadata, FrameLayout upNextTile, StmTextView upNextTimerText, StmTextView upNextVideoTitleText) {
        this.rootView = rootView;
        this.returnToCreditText = returnToCreditText;
        this.upNextBackBtn = upNextBackBtn;
        this.upNextMetadata = upNextMetadata;
        this.upNextTile = upNextTile;
        this.upNextTimerText = upNextTimerText;
        this.upNextVideoTitleText = upNextVideoTitleText;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static UpNextViewBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent and without attaching; the caller adds the root where it wants
        // it.
        return inflate(inflater, null, false);
    }

    public static UpNextViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach is forced off so the inflater returns the layout's root, which bind needs.
        // Attaching happens on the next lines instead.
        View root = inflater.inflate(R.layout.up_next_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds an inflated layout/up_next_view.xml; throws naming the first required view that is absent. */
    public static UpNextViewBinding bind(View rootView) {
        // Holds the id being looked up, so at the throw it names whichever view was absent.
        int id = 0;
        // Leaving this block by break skips the return and reaches the throw.
        missing:
        {
            id = R.id.return_to_credit_text;
            StmTextView returnToCreditText = rootView.findViewById(id);
            if (returnToCreditText == null) break missing;
            id = R.id.up_next_back_btn;
            ImageView upNextBackBtn = rootView.findViewById(id);
            if (upNextBackBtn == null) break missing;
            id = R.id.up_next_metadata;
            FrameLayout upNextMetadata = rootView.findViewById(id);
            if (upNextMetadata == null) break missing;
            // For example, if up_next_tile is absent, id is R.id.up_next_tile at the break. The
            // three views already found are dropped, and the message names up_next_tile.
            id = R.id.up_next_tile;
            FrameLayout upNextTile = rootView.findViewById(id);
            if (upNextTile == null) break missing;
            id = R.id.up_next_timer_text;
            StmTextView upNextTimerText = rootView.findViewById(id);
            if (upNextTimerText == null) break missing;
            id = R.id.up_next_video_title_text;
            StmTextView upNextVideoTitleText = rootView.findViewById(id);
            if (upNextVideoTitleText == null) break missing;
            // The cast throws ClassCastException if the root is of some other type.
            return new UpNextViewBinding((ConstraintLayout) rootView, returnToCreditText, upNextBackBtn, upNextMetadata, upNextTile, upNextTimerText, upNextVideoTitleText);
        }
        throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}
