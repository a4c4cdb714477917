package app.analytics2

import app.content.model2.YouboraModel

/**
 * What the player view model reports to the QoS plugin: whether the title has ad breaks, the QoS
 * account, session and model of the playing title, and the player's lifecycle.
 */
interface PlaybackAnalytics {
    fun hasAdBreak(): Boolean
    val accountCode: String?
    val isSessionActive: Boolean
    val sessionId: String?
    fun buildYouboraModel(): YouboraModel?
    fun onCreate()
    fun onDestroy()
    fun onStart()
    fun onStop()
}
