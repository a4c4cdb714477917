package cast.models

/** The Cast receiver's player state, as CastManager reports it on CastSessionController.eventSubject. */
enum class PlayerState {
    PLAYER_STATE_IDLE,
    PLAYER_STATE_PLAYING,
    PLAYER_STATE_PAUSED,
    PLAYER_STATE_BUFFERING,
    PLAYER_STATE_LOADING,
    PLAYER_STATE_UNKNOWN
}
