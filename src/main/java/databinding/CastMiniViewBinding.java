/*
 * Holds seventeen views of the mini cast controller in final fields, each filled once by the
 * constructor with no lookup or checks. Unlike the expanded binding it exposes a root. getRoot
 * returns whichever LinearLayout the caller passed as rootLayout, so the caller decides which view
 * counts as the root.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import au.com.velsarex.player.cast.widget.CustomTimeBar;
import au.com.velsarex.player.cast.widget.PersistentControlTitle;
import au.com.velsarex.widgets.core.StmTextView;

/**
 * Holds the views of layout/cast_mini_view.xml that the code reads; references never change after
 * construction.
 */
public final class CastMiniViewBinding {
    public final ConstraintLayout bottomLayout;
    public final StmTextView duration;
    public final ImageButton fastForwardButton;
    public final ImageButton liveButton;
    public final ImageButton playPauseButton;
    public final ImageButton playSpeedButton;
    public final StmTextView playbackPosition;
    public final StmTextView positionSeparator;
    public final ProgressBar progressBar;
    public final LinearLayout rootLayout;
    public final ImageButton rewindButton;
    public final CustomTimeBar timeBar;
    public final LinearLayout timeContainer;
    public final PersistentControlTitle title;
    public final LinearLayout topLayout;
    public final Button mainActionButton;
    public final Button secondaryButton;

    /**
     * Three parameters are LinearLayout (rootLayout, timeContainer and topLayout) and five are
     * ImageButton, so a transposed pair of the same type compiles silently. Passing topLayout in
     * the tenth slot, for example, would make getRoot return the top layout.
     */
    public CastMiniViewBinding(ConstraintLayout bottomLayout, StmTextView duration, ImageButton fastForwardButton, ImageButton liveButton, ImageButton playPauseButton, ImageButton playSpeedButton, StmTextView playbackPosition, StmTextView positionSeparator, ProgressBar progressBar, LinearLayout rootLayout, ImageButton rewindButton, CustomTimeBar timeBar, LinearLayout timeContainer, PersistentControlTitle title, LinearLayout topLayout, Button mainActionButton, Button secondaryButton) {
        this.bottomLayout = bottomLayout;
        this.duration = duration;
        this.fastForwardButton = fastForwardButton;
        this.liveButton = liveButton;
        this.playPauseButton = playPauseButton;
        this.playSpeedButton = playSpeedButton;
        this.playbackPosition = playbackPosition;
        this.positionSeparator = positionSeparator;
        this.progressBar = progressBar;
        this.rootLayout = rootLayout;
        this.rewindButton = rewindButton;
        this.timeBar = timeBar;
        this.timeContainer = timeContainer;
        this.title = title;
        this.topLayout = topLayout;
        this.mainActionButton = mainActionButton;
        this.secondaryButton = secondaryButton;
    }

    /**
     * Returns the stored reference unchanged, or null if the constructor got null. Nothing checks
     * that this view contains the others.
     */
    public LinearLayout getRoot() {
        return rootLayout;
    }
}
