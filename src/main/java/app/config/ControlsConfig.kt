package app.config

/**
 * How a player layout's controls behave: whether they follow the multi-view (shown only in full
 * view), follow the orientation (shown only in portrait), and whether up next may be offered.
 */
data class ControlsConfig(
    val isMultiViewAware: Boolean = false,
    val isOrientationAware: Boolean = false,
    val isUpNextEnabled: Boolean = true
)
