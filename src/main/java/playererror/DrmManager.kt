package playererror

/**
 * Maps a playback failure to the [PlayerError] the player shows, one mapping per kind of failure.
 */
interface DrmManager {
    fun mapError(e: Throwable): PlayerError
    fun mapErrorInfo(e: Throwable): PlayerError
    fun toErrorInfo(e: Throwable): PlayerError
    fun resolveError(e: Throwable): PlayerError
    fun mapPlaybackError(error: Throwable): PlayerError
    fun mapLoadError(error: Throwable): PlayerError
    fun mapCastError(error: Throwable): PlayerError
    fun mapDrmError(error: Throwable): PlayerError
}
