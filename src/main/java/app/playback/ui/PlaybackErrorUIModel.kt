/*
 * Wraps a player error, its diagnostics text and the ActionSet that picks the error card, as one
 * value for the UI. Equality and hashing cover all three fields in the same order.
 */
package app.playback.ui

import playererror.PlayerError

class PlaybackErrorUIModel(
    val playerError: PlayerError,
    val playerDiagnostics: String,
    val errorCardType: ActionSet
) {
    override fun hashCode(): Int {
        var result = playerError.hashCode()
        result = 31 * result + playerDiagnostics.hashCode()
        result = 31 * result + errorCardType.hashCode()
        return result
    }

    /**
     * Two models are equal only when the error, the diagnostics text and the card set all match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlaybackErrorUIModel) return false

        if (playerError != other.playerError) return false
        if (playerDiagnostics != other.playerDiagnostics) return false
        return errorCardType == other.errorCardType
    }

    override fun toString(): String {
        return "PlaybackErrorUIModel(playerError=$playerError, playerDiagnostics=$playerDiagnostics, errorCardType=$errorCardType)"
    }
}
