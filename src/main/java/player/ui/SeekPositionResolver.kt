/*
 * Moves a seek target past ad groups: inside a group it lands at that group's latestEndTime, and
 * close before one it skips to that group's end.
 */
package player.ui

import java.time.Duration
import app.content.model2.AdGroup

class SeekPositionResolver(val owner: ClassificationHandler) :
    Function2<Duration, List<AdGroup>, Duration> {
    override fun invoke(seekPositionUs: Duration, adGroups: List<AdGroup>) = with(owner) {
        val allowedDuration = Duration.ofMillis(classificationViewConfig.hideAfterMS)
        // Only the first ad group that starts after the position is considered
        val nextAdGroup = adGroups.firstOrNull { seekPositionUs < it.earliestStartTime }
        when {
            // Range bounds are inclusive, and the first matching group in list order wins.
            adGroups.any { seekPositionUs in it.earliestStartTime..it.latestEndTime } -> {
                adGroups.first { seekPositionUs in it.earliestStartTime..it.latestEndTime }.latestEndTime
            }
            // With hideAfterMS 5000 and position 100s, a group at 103s–133s gives 133s; one
            // starting at 110s leaves 100s.
            nextAdGroup != null && nextAdGroup.earliestStartTime - seekPositionUs < allowedDuration -> {
                nextAdGroup.latestEndTime
            }
            else -> {
                seekPositionUs
            }
        }
    }
}
