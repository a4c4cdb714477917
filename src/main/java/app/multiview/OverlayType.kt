package app.multiview

/** What covers the multi-view: nothing, the controls, or the full overlay. */
enum class OverlayType {
    NO_OVERLAY, CONTROLS, FULL_OVERLAY;

    /** Something covers the players. */
    val isShowing: Boolean get() = this != NO_OVERLAY

    val isFullOverlay: Boolean get() = this == FULL_OVERLAY
}
