/*
 * Gathers seventeen views of the expanded cast controls into final public fields so callers can
 * reach each control by name. The class does no lookup, inflation or null checking of its own and
 * has no root accessor. Whoever builds it must find every view first and pass them all to the
 * constructor in one call.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.mediarouter.app.MediaRouteButton;
import au.com.velsarex.player.cast.widget.CastBackButton;
import au.com.velsarex.player.cast.widget.CustomTimeBar;
import au.com.velsarex.player.cast.widget.PersistentControlTitle;
import au.com.velsarex.widgets.core.StmTextView;

/**
 * Holds the views of layout/cast_expanded_view.xml that the code reads; references never change after
 * construction.
 */
public final class CastControlBinding {
    public final ConstraintLayout castControlBottomLayout;
    public final StmTextView castControlDuration;
    public final ImageButton castControlFfBtn;
    public final ImageButton castControlLiveBtn;
    public final ImageButton castControlPlayPauseBtn;
    public final ImageButton castControlPlaySpeedBtn;
    public final StmTextView castControlPlaybackPosition;
    public final StmTextView castControlPositionSeparator;
    public final ProgressBar castControlProgressBar;
    public final ImageButton castControlRwBtn;
    public final CustomTimeBar castControlTimeBar;
    public final LinearLayout castControlTimeContainer;
    public final PersistentControlTitle castControlTitle;
    public final Button mainActionButton;
    public final MediaRouteButton mediaRouteButton;
    public final CastBackButton playerBackBtn;
    public final Button secondaryButton;

    /**
     * Arguments are taken in field order, and five are ImageButton, three StmTextView and two
     * Button. Swapping two of the same type still compiles but wires the wrong view; for example,
     * passing the rewind button in the castControlFfBtn slot makes that field hold the rewind
     * button.
     */
    public CastControlBinding(ConstraintLayout castControlBottomLayout, StmTextView castControlDuration, ImageButton castControlFfBtn, ImageButton castControlLiveBtn, ImageButton castControlPlayPauseBtn, ImageButton castControlPlaySpeedBtn, StmTextView castControlPlaybackPosition, StmTextView castControlPositionSeparator, ProgressBar castControlProgressBar, ImageButton castControlRwBtn, CustomTimeBar castControlTimeBar, LinearLayout castControlTimeContainer, PersistentControlTitle castControlTitle, Button mainActionButton, MediaRouteButton mediaRouteButton, CastBackButton playerBackBtn, Button secondaryButton) {
        // Each argument is stored exactly as given. A null argument leaves its final field null
        // for the object's whole lifetime, and nothing here reports it.
        this.castControlBottomLayout = castControlBottomLayout;
        this.castControlDuration = castControlDuration;
        this.castControlFfBtn = castControlFfBtn;
        this.castControlLiveBtn = castControlLiveBtn;
        this.castControlPlayPauseBtn = castControlPlayPauseBtn;
        this.castControlPlaySpeedBtn = castControlPlaySpeedBtn;
        this.castControlPlaybackPosition = castControlPlaybackPosition;
        this.castControlPositionSeparator = castControlPositionSeparator;
        this.castControlProgressBar = castControlProgressBar;
        this.castControlRwBtn = castControlRwBtn;
        this.castControlTimeBar = castControlTimeBar;
        this.castControlTimeContainer = castControlTimeContainer;
        this.castControlTitle = castControlTitle;
        this.mainActionButton = mainActionButton;
        this.mediaRouteButton = mediaRouteButton;
        this.playerBackBtn = playerBackBtn;
        this.secondaryButton = secondaryButton;
    }
}
