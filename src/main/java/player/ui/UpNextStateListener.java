/*
 * Single callback fired with the new UpNextState on each change.
 */
package player.ui;

public interface UpNextStateListener {
    void onUpNextStateChanged(UpNextState upNextState);
}
