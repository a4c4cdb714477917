/*
 * Takes a content session and then position updates carrying duration and paused state.
 */
package app.cast4;

import app.content.model2.ContentReference;

public interface PlaybackProgressListener {
    void setSession(ContentReference session);
    void onPositionChanged(long progress, long duration, boolean paused);
}
