package app.infinity

import android.content.Context

import request.InfinityRequest
import transform.RequestInterceptor

/**
 * Keeps track of whether a session start is still pending and records
 * the time of the last request activity.
 */
class InfinitySessionHandler(context: Context) : RequestInterceptor() {

    val preferences = InfinityPreferences(context)

    override fun consumeSessionStart(request: InfinityRequest): Boolean {
        // Once false, this handler never sets it back to true.
        if (pendingSessionStart) {
            // Once the session start request comes through, the session start is no longer pending
            if (request.path == "/infinity/session/start") {
                pendingSessionStart = false
            }
        }

        // True means the session start is still pending, including on the call that sees a
        // different path.
        return pendingSessionStart
    }

    override fun recordActivity(request: InfinityRequest) {
        // Update the last active id time
        val now = System.currentTimeMillis()
        // Stores wall-clock epoch milliseconds. apply() is asynchronous, so an immediate read from
        // disk may not see it.
        preferences.prefs.edit()
                .putLong("last_active_id", now)
                .apply()
    }

}
