// Stand-in for the Cast framework's RemoteMediaClient (see ../CastContext): the media channel to the
// one device's player. It holds the media it was sent with the load request's custom data, and
// plays, pauses, seeks and stops it; each status change reaches the registered callbacks and
// progress listeners after the request, as the device's status message would.
package com.google.android.gms.cast.framework.media;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.MediaError;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.MediaSeekOptions;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONObject;

public class RemoteMediaClient {
    public static final String NAMESPACE = "urn:x-cast:com.google.cast.media";

    public abstract static class Callback {
        public void onStatusUpdated() {}
        public void onMetadataUpdated() {}
        public void onQueueStatusUpdated() {}
        public void onPreloadStatusUpdated() {}
        public void onSendingRemoteMediaRequest() {}
        public void onAdBreakStatusUpdated() {}
        public void onMediaError(MediaError error) {}
    }

    public interface ProgressListener {
        void onProgressUpdated(long progressMs, long durationMs);
    }

    public interface MediaChannelResult extends Result {
        MediaError getMediaError();
        JSONObject getCustomData();
    }

    private final List<Callback> callbacks = new CopyOnWriteArrayList<>();
    private final List<ProgressListener> progressListeners = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private MediaInfo mediaInfo;
    /** The custom data of the last load request, as the receiver got it. */
    private JSONObject loadCustomData;
    private int playerState = MediaStatus.PLAYER_STATE_IDLE;
    private long position;
    private long positionAt;
    private long loadedAt;
    private long[] activeTrackIds = new long[0];

    /**
     * No thread is checked here, unlike the library, which throws IllegalStateException when these
     * requests are made off the main thread.
     */
    public PendingResult<MediaChannelResult> load(MediaLoadRequestData request) {
        sending();
        mediaInfo = request.getMediaInfo();
        loadedAt = SystemClock.elapsedRealtime();
        loadCustomData = request.getCustomData();
        activeTrackIds = request.getActiveTrackIds() != null ? request.getActiveTrackIds() : new long[0];
        playerState = Boolean.FALSE.equals(request.getAutoplay()) ? MediaStatus.PLAYER_STATE_PAUSED : MediaStatus.PLAYER_STATE_PLAYING;
        moveTo(Math.max(0L, request.getCurrentTime()));
        return statusChanged();
    }

    public PendingResult<MediaChannelResult> play() {
        return setPlayerState(MediaStatus.PLAYER_STATE_PLAYING);
    }

    public PendingResult<MediaChannelResult> pause() {
        return setPlayerState(MediaStatus.PLAYER_STATE_PAUSED);
    }

    public void togglePlayback() {
        if (isPlaying()) pause(); else play();
    }

    public PendingResult<MediaChannelResult> stop() {
        sending();
        mediaInfo = null;
        playerState = MediaStatus.PLAYER_STATE_IDLE;
        moveTo(0L);
        return statusChanged();
    }

    public PendingResult<MediaChannelResult> seek(MediaSeekOptions options) {
        sending();
        moveTo(options.isSeekToInfinite() ? getStreamDuration() : Math.max(0L, options.getPosition()));
        return statusChanged();
    }

    public PendingResult<MediaChannelResult> requestStatus() {
        return statusChanged();
    }

    public PendingResult<MediaChannelResult> setActiveMediaTracks(long[] trackIds) {
        sending();
        activeTrackIds = trackIds;
        return statusChanged();
    }

    /** Messages of the media namespace carry the status, which this client keeps itself. */
    public void onMessageReceived(CastDevice castDevice, String namespace, String message) {}

    public String getNamespace() {
        return NAMESPACE;
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    /** The custom data the device was sent with the media it plays. */
    public JSONObject getLoadCustomData() {
        return loadCustomData;
    }

    public MediaQueueItem getCurrentItem() {
        return mediaInfo == null ? null : new MediaQueueItem.Builder(mediaInfo).build();
    }

    public MediaStatus getMediaStatus() {
        if (mediaInfo == null) return null;
        return new MediaStatus(mediaInfo, 1L, 1, 1.0, playerState, 0, getApproximateStreamPosition(), 0L, 1.0,
                false, activeTrackIds, 0, 0, null, 0, new ArrayList<>(), false, null, null, null, null);
    }

    public int getPlayerState() {
        return playerState;
    }

    public boolean hasMediaSession() {
        return mediaInfo != null;
    }

    public boolean isPlaying() {
        return playerState == MediaStatus.PLAYER_STATE_PLAYING;
    }

    public boolean isPaused() {
        return playerState == MediaStatus.PLAYER_STATE_PAUSED;
    }

    public boolean isBuffering() {
        return playerState == MediaStatus.PLAYER_STATE_BUFFERING;
    }

    /**
     * Always false in this stub, whereas the Cast library reports whether an ad break is playing
     * on the device.
     */
    public boolean isPlayingAd() {
        return false;
    }

    public boolean isLiveStream() {
        return mediaInfo != null && mediaInfo.getStreamType() == MediaInfo.STREAM_TYPE_LIVE;
    }

    public long getStreamDuration() {
        return mediaInfo == null ? 0L : Math.max(0L, mediaInfo.getStreamDuration());
    }

    /** Where the device's player is now: it moves on while it plays. */
    public long getApproximateStreamPosition() {
        long now = isPlaying() ? position + SystemClock.elapsedRealtime() - positionAt : position;
        return getStreamDuration() > 0 ? Math.min(now, getStreamDuration()) : now;
    }

    /**
     * Fixed at zero here, while the library works out the start of a live stream's seekable range
     * from the media status.
     */
    public long getApproximateLiveSeekableRangeStart() {
        return 0L;
    }

    /** A live stream's edge moves on as it is broadcast: how long it has run since it was loaded. */
    public long getApproximateLiveSeekableRangeEnd() {
        return isLiveStream() ? SystemClock.elapsedRealtime() - loadedAt : getStreamDuration();
    }

    public void registerCallback(Callback callback) {
        if (!callbacks.contains(callback)) callbacks.add(callback);
    }

    public void unregisterCallback(Callback callback) {
        callbacks.remove(callback);
    }

    /**
     * periodMs is ignored in this stub, so listeners are called only on each status change from
     * statusChanged; the library calls them at that period during playback.
     */
    public boolean addProgressListener(ProgressListener listener, long periodMs) {
        return progressListeners.add(listener);
    }

    public void removeProgressListener(ProgressListener listener) {
        progressListeners.remove(listener);
    }

    private PendingResult<MediaChannelResult> setPlayerState(int state) {
        sending();
        moveTo(getApproximateStreamPosition());
        playerState = state;
        return statusChanged();
    }

    private void moveTo(long positionMs) {
        position = positionMs;
        positionAt = SystemClock.elapsedRealtime();
    }

    private void sending() {
        for (Callback callback : callbacks) callback.onSendingRemoteMediaRequest();
    }

    /** The device's status message, delivered after the request that changed it; the request succeeded. */
    private PendingResult<MediaChannelResult> statusChanged() {
        main.post(() -> {
            for (Callback callback : callbacks) callback.onStatusUpdated();
            for (ProgressListener listener : progressListeners) {
                listener.onProgressUpdated(getApproximateStreamPosition(), getStreamDuration());
            }
        });
        // Every request completes at once with success in this stub; in the library the result
        // waits for the receiver's reply and can fail with a media error.
        return PendingResults.immediatePendingResult(new MediaChannelResult() {
            @Override public Status getStatus() { return Status.RESULT_SUCCESS; }
            @Override public MediaError getMediaError() { return null; }
            @Override public JSONObject getCustomData() { return null; }
        });
    }
}
