package app.tray

/** Where the player tray is shown: the landscape top tray, the multi-view bottom tray, or the portrait tray combining both. */
enum class TrayFormation {
    TOP,
    BOTTOM,
    COMBINED
}
