package app.analytics

import app.content.model2.PlayerEvent

/** Receives the player's analytics events (key moments, quality choice, signals). */
interface AnalyticsSink {
    fun trackEvent(event: PlayerEvent)
}
