package player.repository

import app.content.model2.ApiError
import app.content.model2.ContentReference
import app.content.model2.PlaybackError
import io.reactivex.Single
import playererror.PlayerError

/**
 * The next title offered at the end of one, and the player's error messages.
 */
interface PlaybackController {
    fun isLiveEventUpNextEnabled(): Boolean

    fun getUpNextItem(videoID: ContentReference): Single<*>

    fun getPlayerError(errorContext: ApiError, errorType: PlaybackError, e: Throwable?): PlayerError
}
