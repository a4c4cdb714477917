/*
 * Single callback that receives a VideoContentModel on each event.
 */
package player.ui;

import app.content.model2.VideoContentModel;

public interface PlaybackChangeListener {
    void onEvent(VideoContentModel videoContentModel);
}
