// Stand-in for the Cast framework's CastButtonFactory (see CastContext). The route chooser the
// button opens is the media router's, and no media route provider runs here: the button is left
// as it is, and a session with the one device starts through SessionManager.startSession.
package com.google.android.gms.cast.framework;

import android.content.Context;
import androidx.mediarouter.app.MediaRouteButton;

public final class CastButtonFactory {
    private CastButtonFactory() {}

    public static void setUpMediaRouteButton(Context context, MediaRouteButton button) {}
}
