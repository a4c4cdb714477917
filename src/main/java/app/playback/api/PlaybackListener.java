/*
 * Declares four playback callbacks. Each takes a different player fragment or callback type as its
 * only argument.
 */
package app.playback.api;

import app.pip.PlayerFragment;
import app.playback2.PlaybackFragment;
import app.tray2.MultiViewTrayFragment;
import events.PlayerCallback;

public interface PlaybackListener {
    void onMediaItem(PlayerFragment playerFragment);

    void onPlaybackState(MultiViewTrayFragment multiViewTrayFragment);

    void onPlayerEvent(PlayerCallback playerCallback);

    void onQualityChange(PlaybackFragment playbackFragment);
}
