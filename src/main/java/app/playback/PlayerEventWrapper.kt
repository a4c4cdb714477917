package app.playback

import app.content.model2.PlaybackModel
import app.content.model2.PlayerEventModel
import app.environment.EnvironmentPrefs
import app.binge.model.DeviceInfo2
import au.com.velsarex.network.model.PlayerEventRequestBody

/**
 * The data wrapper to contain playback event data
 */
data class PlayerEventWrapper(
    val playerEventRequestBody: PlayerEventRequestBody,
    val playbackModel: PlaybackModel,
    val playerEventModel: PlayerEventModel,
    val deviceInfo: DeviceInfo2,
    val environment: EnvironmentPrefs.Environment,
    val uniqueId: String,
    val timestamp: String
)
