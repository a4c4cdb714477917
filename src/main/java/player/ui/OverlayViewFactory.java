/*
 * Builds player views: a controls view from a PlaybackModel, and an up-next overlay from a
 * NextVideoModel plus its click action.
 */
package player.ui;

import android.view.View;

import app.content.model2.NextVideoModel;
import app.content.model2.PlaybackModel;
import app.playback2.UpNextContentClickAction;

public interface OverlayViewFactory {
    View createControls(PlaybackModel playbackModel);

    View createOverlay(NextVideoModel nextVideoModel, UpNextContentClickAction upNextSelectionAction);
}
