package app.content.model

/** Where a player is in its life: INITIAL until it has been prepared (MediaPlayerController.currentState). */
enum class PlayerStatus { INITIAL }
