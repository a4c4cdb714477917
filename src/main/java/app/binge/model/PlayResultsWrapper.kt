/*
 * Groups a chosen stream URL and stream with the full play result they came from. Equality and
 * hashing cover all three values.
 */
package app.binge.model

import au.com.velsarex.network.model.PlayResultsApiModel
import au.com.velsarex.network.model.PlayStream

class PlayResultsWrapper(
    val selectedUrl: String,
    val selectedStream: PlayStream,
    val playResult: PlayResultsApiModel
) {

    /**
     * Equality depends on PlayStream and PlayResultsApiModel having their own equals. Otherwise
     * those two fields compare by identity, and a rebuilt wrapper will not match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlayResultsWrapper) return false

        if (selectedUrl != other.selectedUrl) return false
        if (selectedStream != other.selectedStream) return false
        if (playResult != other.playResult) return false

        return true
    }

    override fun hashCode(): Int {
        var result = selectedUrl.hashCode()
        result = 31 * result + selectedStream.hashCode()
        result = 31 * result + playResult.hashCode()
        return result
    }

    override fun toString(): String {
        return "PlayResultsWrapper(selectedUrl=$selectedUrl, selectedStream=$selectedStream, playResult=$playResult)"
    }

}
