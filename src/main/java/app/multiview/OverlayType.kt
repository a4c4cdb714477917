package app.multiview

/** What covers the multi-view: nothing, the controls, or the full overlay. */
enum class OverlayType { NO_OVERLAY, CONTROLS, FULL_OVERLAY }
