package app.playerstate

/** Which set of player overlays is showing: none, the standard controls, ads, key moments or the prolonged-pause card. */
enum class PlaybackPhase { HIDDEN, DEFAULT, ADS, KEY_MOMENTS, PROLONGED_PAUSE }
