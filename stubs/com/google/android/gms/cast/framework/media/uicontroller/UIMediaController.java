// Stand-in for the Cast framework's UIMediaController (see ../../CastContext): binds views to the
// current session's media client. Buttons send their request to the device; the title and the
// play/pause toggle follow each status the device reports.
package com.google.android.gms.cast.framework.media.uicontroller;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaSeekOptions;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.ImageHints;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import java.util.ArrayList;
import java.util.List;

public class UIMediaController {
    private final RemoteMediaClient remoteMediaClient;
    private final List<Runnable> bindings = new ArrayList<>();
    private final List<View> boundViews = new ArrayList<>();
    private final RemoteMediaClient.Callback callback = new RemoteMediaClient.Callback() {
        @Override public void onStatusUpdated() {
            UIMediaController.this.onStatusUpdated();
        }

        @Override public void onSendingRemoteMediaRequest() {
            UIMediaController.this.onSendingRemoteMediaRequest();
        }
    };

    public UIMediaController(Activity activity) {
        // The client is taken once, from the session that is current at construction; the
        // library's controller instead follows sessions as they start and end.
        CastSession session = CastContext.getSharedInstance(activity).getSessionManager().getCurrentCastSession();
        remoteMediaClient = session == null ? null : session.getRemoteMediaClient();
        if (remoteMediaClient != null) remoteMediaClient.registerCallback(callback);
    }

    public RemoteMediaClient getRemoteMediaClient() {
        return remoteMediaClient;
    }

    public void bindViewToRewind(View view, long skipStepMs) {
        bindClick(view, () -> seekBy(-skipStepMs));
    }

    public void bindViewToForward(View view, long skipStepMs) {
        bindClick(view, () -> seekBy(skipStepMs));
    }

    public void bindTextViewToMetadataOfCurrentItem(TextView view, String key) {
        bind(view, () -> {
            MediaInfo media = remoteMediaClient == null ? null : remoteMediaClient.getMediaInfo();
            view.setText(media == null || media.getMetadata() == null ? null : media.getMetadata().getString(key));
        });
    }

    /** Images are not loaded here: the view keeps what it shows. */
    public void bindImageViewToImageOfCurrentItem(ImageView view, ImageHints hints, int placeholderResId) {}

    public void bindImageViewToPlayPauseToggle(ImageView view, Drawable playDrawable, Drawable pauseDrawable,
            Drawable stopDrawable, View loadingIndicator, boolean hideWhenStopped) {
        // stopDrawable, loadingIndicator and hideWhenStopped are ignored in this stub, whereas the
        // library shows the stop image and the loading indicator and can hide the view when
        // nothing plays.
        bindClick(view, () -> remoteMediaClient.togglePlayback());
        bind(view, () -> view.setImageDrawable(remoteMediaClient != null && remoteMediaClient.isPlaying() ? pauseDrawable : playDrawable));
    }

    public void onStatusUpdated() {
        for (Runnable binding : bindings) binding.run();
    }

    public void onSendingRemoteMediaRequest() {}

    public void dispose() {
        if (remoteMediaClient != null) remoteMediaClient.unregisterCallback(callback);
        for (View view : boundViews) view.setOnClickListener(null);
        bindings.clear();
        boundViews.clear();
    }

    private void bindClick(View view, Runnable request) {
        boundViews.add(view);
        view.setOnClickListener(v -> {
            if (remoteMediaClient != null && remoteMediaClient.hasMediaSession()) request.run();
        });
    }

    private void bind(View view, Runnable update) {
        bindings.add(update);
        update.run();
    }

    private void seekBy(long stepMs) {
        remoteMediaClient.seek(new MediaSeekOptions.Builder()
                .setPosition(Math.max(0L, remoteMediaClient.getApproximateStreamPosition() + stepMs)).build());
    }
}
