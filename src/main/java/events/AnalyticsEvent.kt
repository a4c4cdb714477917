package events

/** An action to track, with the user's ids sent along with it. */
data class AnalyticsEvent(
    val name: String,
    val category: String,
    val section: String,
    val label: String,
    val martianId: String,
    val profileId: String
) {
    /** The user's ids, synced to the analytics service after a sign-in event. */
    val identifiers: Lazy<Map<String, String>> = lazy { mapOf("martianID" to martianId, "profileID" to profileId) }

    companion object {
        /** No event to track; the analytics manager skips it. */
        @JvmField
        val EMPTY = AnalyticsEvent("", "", "", "", "", "")

        /** The missing-mapping fallback under its other name. */
        @JvmField
        val NONE = EMPTY

        /** Sent once when the app starts. */
        @JvmField
        val LAUNCH = AnalyticsEvent("app launch", "app", "launch", "", "", "")

        /** Events after which the user's identifiers are synced as signed in. */
        @JvmField
        val AUTHENTICATED_EVENTS = setOf("login success")
    }
}
