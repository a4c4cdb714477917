/*
 * Menus the player can open: quality options, closed captions and diagnostics.
 */
package player.ui;

public enum PlayerMenuType {
    QUALITY_OPTIONS,
    CLOSED_CAPTIONS,
    DIAGNOSTICS
}
