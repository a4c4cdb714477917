/*
 * Exposes a single getter that returns a MediaSource2.
 */
package app.playback.api;

import app.di.player.MediaSource2;

public interface PlaybackSourceProvider {
    MediaSource2 getMediaSource();
}
