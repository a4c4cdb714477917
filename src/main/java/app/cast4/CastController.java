/*
 * Declares cast hooks: building a control view for a fragment activity, showing a media route
 * button according to state flags, and setting a session's playback position.
 */
package app.cast4;

import androidx.fragment.app.FragmentActivity;
import androidx.mediarouter.app.MediaRouteButton;

import app.cast.ui.CastControlView;
import app.content.model2.ContentReference;

public interface CastController {
    CastControlView createController(FragmentActivity fragment);
    void setButtonVisibility(MediaRouteButton button, int stateFlags);
    void setSessionPosition(ContentReference session, long position);
}
