/*
 * Mutable slot pairing the current cast controls with their controller, both initially null.
 */
package app.cast.controls

import app.cast2.CastControlsController

data class ControlHolder(
    var controls: CastControls? = null,
    var uiMediaController: CastControlsController? = null
)
