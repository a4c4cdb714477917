package player.ui

/** What the player does about a playback error (PlayerEventListener.onPlayerError). */
enum class ErrorAction { REPORT, RELOAD_VIDEO, LOWER_QUALITY, RESUME }
