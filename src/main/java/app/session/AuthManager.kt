package app.session

/**
 * The player's analytics hook: the sink that player events are tracked to, null when none is
 * attached (then nothing is tracked).
 */
interface AuthManager {
    val analyticsSink: AnalyticsSink?

    interface AnalyticsSink {
        fun track()
    }
}
