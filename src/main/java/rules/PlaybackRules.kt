package rules

/** Rules read off a video's stream type (BingeVideoId.playbackType, "LIVE" or "VOD"). */
object PlaybackRules {
    /** A live stream gets no start card: playback joins it where it is. */
    fun isRestricted(streamType: String?): Boolean = streamType.equals("live", ignoreCase = true)
}
