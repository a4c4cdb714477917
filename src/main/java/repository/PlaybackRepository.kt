package repository

import app.content.model2.ApiError
import app.content.model2.ContentReference
import app.content.model2.PlaybackError
import app.content.model2.PlaybackModel
import app.content.model2.PlayerEventModel
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import playererror.PlayerError

/**
 * The player's playback repository (the cast playback controller is one): the play request of a
 * title, whether streaming is allowed on the current network, and the player events reported for
 * the playing title.
 */
interface PlaybackRepository {
    /** False when the network setting forbids streaming now (Wi-Fi only on cellular). */
    fun isStreamingAllowed(): Boolean

    /** The playback model of a title: its stream and content. */
    fun getHudContent(videoID: ContentReference): Single<PlaybackModel>

    /** Posts a player event to the address the play answer gives; never fails. */
    fun sendPlayerEvent(playbackModel: PlaybackModel, playerEventModel: PlayerEventModel): Completable

    /** Handles a player event locally; the returned work is subscribed by the player. */
    fun onPlayerEvent(playbackModel: PlaybackModel, playerEventModel: PlayerEventModel): Completable

    fun onReset()

    /** Seconds before a failed playback is retried. */
    fun getAutoRetryTimer(): Int

    fun getStickySessionRecoveryAttemptTime(): Int

    // The cast playback controller (the one implementation) keeps these defaults: no downloaded
    // titles, and no quality downgrade or reload of a stalled stream.

    /** The local file of a downloaded title, or null to stream it. */
    fun getOfflineContentFilePath(): String? = null

    /** Playback position (ms) after which a stalled stream drops to a lower quality; 0 = never. */
    fun qualityDowngradeThresholdMs(): Long = 0L

    /** Playback position (ms) after which a stalled stream is reloaded; 0 = never. */
    fun reloadThresholdMs(): Long = 0L

    /** The error shown for a failed call (errorContext) of the given playback error type. */
    fun mapPlaybackError(errorContext: ApiError, errorType: PlaybackError, error: Throwable?): PlayerError
}
