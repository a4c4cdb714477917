/*
 * Pairs a PlaybackModel with a Timestamped start-card model so the UI can treat them as one value.
 * Equality and hashing cover both fields.
 */
package app.playback.ui

import app.content.model2.PlaybackModel
import app.content.model2.Timestamped

class PlaybackUIModel(
    val playbackModel: PlaybackModel,
    val startCardModel: Timestamped
) {
    /**
     * The result rests on the equals of PlaybackModel and Timestamped, so both must match for the
     * models to be equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlaybackUIModel) return false

        if (playbackModel != other.playbackModel) return false
        return startCardModel == other.startCardModel
    }

    override fun hashCode(): Int {
        var result = playbackModel.hashCode()
        result = 31 * result + startCardModel.hashCode()
        return result
    }

    override fun toString(): String {
        return "PlaybackUIModel(playbackModel=$playbackModel, startCardModel=$startCardModel)"
    }
}
