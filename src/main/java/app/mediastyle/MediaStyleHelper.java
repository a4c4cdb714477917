/*
 * Small static wrappers around the platform Notification.MediaStyle: create a style, set
 * compact-view actions and the media session token, and set the style on a Notification.Builder.
 */
package app.mediastyle;

import android.app.Notification;
import android.media.session.MediaSession;
import android.support.v4.media.session.MediaSessionCompat;

public final class MediaStyleHelper {
    public static Notification.MediaStyle configureMediaStyle(Notification.MediaStyle mediaStyle, int[] actions, MediaSessionCompat.Token token) {
        // A null actions array or token skips that setting, leaving the style's default in place.
        if (actions != null) {
            setCompactActions(mediaStyle, actions);
        }
        if (token != null) {
            // The compat token wraps the platform token as an Object, so it is cast to
            // MediaSession.Token before being passed on.
            setMediaSession(mediaStyle, (MediaSession.Token) token.getToken());
        }
        return mediaStyle;
    }

    public static Notification.MediaStyle createMediaStyle() {
        return new Notification.MediaStyle();
    }

    public static void setMediaSession(Notification.MediaStyle mediaStyle, MediaSession.Token token) {
        mediaStyle.setMediaSession(token);
    }

    public static void applyStyle(Notification.Builder builder, Notification.MediaStyle mediaStyle) {
        builder.setStyle(mediaStyle);
    }

    /**
     * Each value is the index of a builder action to show in the compact notification view, e.g. 0
     * and 2 show the first and third actions.
     */
    public static void setCompactActions(Notification.MediaStyle mediaStyle, int... actions) {
        mediaStyle.setShowActionsInCompactView(actions);
    }
}
