/*
 * Gives access to a player's duration and position text views and its ExoPlayer time bar.
 */
package player.ui;

import android.widget.TextView;

import com.google.android.exoplayer2.ui.TimeBar;

public interface PlayerViews {
    TextView getDurationView();

    TextView getPositionView();

    TimeBar getTimeBar();
}
