package app.player

import app.content.model2.PlayerIDModel

/** Told which player the player screen starts and stops (PlayerFragment.startCallback). */
interface StartCallback {
    fun onPlayerIdChanged(playerID: PlayerIDModel)

    fun onPlayerStopped(playerID: PlayerIDModel)
}
