package overlaymodel

/** The player overlay's visibility: the phase its controls are in (HIDDEN while a video loads). */
typealias OverlayVisibility = app.playerstate.PlaybackPhase
