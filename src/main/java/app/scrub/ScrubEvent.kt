package app.scrub

/** The time bar's scrub gestures as the player hears of them: the start, and the end with the position let go at. */
sealed class ScrubEvent {
    object ScrubStart : ScrubEvent()

    data class ScrubEnd(val positionMs: Long) : ScrubEvent()
}
