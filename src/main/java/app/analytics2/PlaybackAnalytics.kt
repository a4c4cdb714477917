package app.analytics2

import app.content.model2.YouboraModel

/**
 * What the player view model reports to the QoS plugin (YouboraPlugin): whether the title has ad
 * breaks, the QoS account and session, whether errors are reported verbosely, the model of the
 * playing title, and the player's lifecycle.
 */
interface PlaybackAnalytics {
    fun hasAdBreak(): Boolean
    val accountCode: String?
    fun isErrorReportingEnabled(): Boolean
    val sessionId: String?
    fun buildYouboraModel(): YouboraModel?
    fun onCreate()
    fun onDestroy()
    fun onStart()
    fun onStop()
}
