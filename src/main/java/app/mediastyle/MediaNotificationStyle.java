/*
 * Supplies media notification styling to NotificationCompat by building a platform
 * Notification.MediaStyle from the compact action indices and session token set in its public
 * fields.
 */
package app.mediastyle;

import android.support.v4.media.session.MediaSessionCompat;
import android.widget.RemoteViews;

import androidx.core.app.NotificationBuilderWithBuilderAccessor;
import androidx.core.app.NotificationCompat;

public final class MediaNotificationStyle extends NotificationCompat.Style {
    public int[] compactActions = null;
    public MediaSessionCompat.Token mediaToken;

    @Override // androidx.core.app.NotificationCompat$Style
    public final void apply(NotificationBuilderWithBuilderAccessor builder) {
        // Creates a fresh platform style on every apply, configures it from the current field
        // values, and sets it on the builder, so changes to the fields before building take
        // effect.
        MediaStyleHelper.applyStyle(builder.getBuilder(), MediaStyleHelper.configureMediaStyle(MediaStyleHelper.createMediaStyle(), this.compactActions, this.mediaToken));
    }

    @Override // androidx.core.app.NotificationCompat$Style
    public final RemoteViews makeBigContentView(NotificationBuilderWithBuilderAccessor builder) {
        // Returns no custom expanded layout, leaving the notification's look to the platform media
        // style set in apply.
        return null;
    }

    @Override // androidx.core.app.NotificationCompat$Style
    public final RemoteViews makeContentView(NotificationBuilderWithBuilderAccessor builder) {
        return null;
    }
}
