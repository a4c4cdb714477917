package events

/**
 * One tracked action, with its fields from the analytics mapping (see analytics.toTrackingEvent).
 */
data class AnalyticsEvent(
    val name: String,
    val category: String = "",
    val section: String = "",
    val label: String = "",
    val martianId: String = "",
    val profileId: String = ""
) {
    /** The user's ids synced with the marketing SDK when an authenticated event is tracked. */
    val identifiers: Lazy<Map<String, String>> = lazy { mapOf("martianID" to martianId, "profileID" to profileId) }

    companion object {
        /** Tracks nothing: the tracker skips it. */
        val EMPTY = AnalyticsEvent("")
        val NONE = AnalyticsEvent("none")
        val LAUNCH = AnalyticsEvent("launch", "app", "launch")
        /** Names of the events that carry a signed-in user. */
        val AUTHENTICATED_EVENTS = setOf("login")
    }
}
