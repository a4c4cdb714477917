/*
 * Read-only playback timing: buffered length, duration and position in milliseconds, plus a live
 * flag.
 */
package player.ui;

public interface PlaybackTimes {
    long getBufferedMs();

    long getDurationMs();

    long getPositionMs();

    boolean isLive();
}
