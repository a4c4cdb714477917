package app.cast4;

import androidx.fragment.app.p_2;
import androidx.mediarouter.app.MediaRouteButton;

import app.cast.ui.CastControlView;
import app.content.model2.ContentReference;

public interface CastController {
    CastControlView createController(p_2 fragment);
    /**
     * stateFlags arrives as a raw int; implementations decide which bits matter.
     */
    void setButtonVisibility(MediaRouteButton button, int stateFlags);
    void setSessionPosition(ContentReference session, long position);
}
