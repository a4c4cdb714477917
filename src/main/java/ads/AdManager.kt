package ads

import app.content.model2.PlaybackModel
import app.content.model2.YouboraModel

/**
 * The source of the QoS (Youbora) reporting values for one player: the reporting switches, the
 * device model and the analytics model of the title being played.
 */
interface AdManager {
    fun isOverReportingEnabled(): Boolean

    fun getDeviceModel(): String

    fun createAnalyticsEvent(playbackModel: PlaybackModel?): YouboraModel

    fun reset()
}
