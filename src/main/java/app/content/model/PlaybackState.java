/*
 * Pairs each playback state with a string from getState: RESUME gives "resume" and COMPLETED gives
 * "completed". The constants have no Moshi annotations.
 */
package app.content.model;

public enum PlaybackState {
    RESUME("resume"),
    COMPLETED("completed"),
    EMPTY("");

    private final String state;

    PlaybackState(String state) {
        this.state = state;
    }

    public final String getState() {
        return this.state;
    }
}
