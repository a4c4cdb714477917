/*
 * Up-next panel states: shown, hidden or loading.
 */
package player.ui;

public enum UpNextState {
    UP_NEXT_SHOWN,
    UP_NEXT_HIDDEN,
    UP_NEXT_LOADING
}
