/*
 * Extension functions convert between positions on a content timeline and on a timeline with ads
 * inserted, using each ad's start, end and duration. addAdDurations adds ads already reached,
 * contentPositionWithoutAds subtracts ad time already played, and toDuration treats null
 * milliseconds as zero.
 */
package ads

import app.content.model2.AdGroup
import java.time.Duration

fun Duration.addAdDurations(adGroups: List<AdGroup>): Duration {
    if (adGroups.isEmpty()) return this
    val ads = adGroups.flatMap { it.ads }.sortedBy { ad -> ad.startTime }
    var totalDurationWithAds = this
    ads.forEach { ad ->
        if (totalDurationWithAds >= ad.startTime) {
            totalDurationWithAds += ad.duration
        }
    }
    return totalDurationWithAds
}

fun Duration.contentPositionWithoutAds(adGroups: List<AdGroup>): Duration {
    if (adGroups.isEmpty()) return this
    val ads = adGroups.flatMap { it.ads }

    val passedAds = ads.filter { this > it.startTime }
    var passedAdsDuration = Duration.ZERO
    passedAds.forEach { ad ->
        val adEffectiveDuration = when {
            // If the position falls inside an ad, only the part already played is subtracted.
            this < ad.endTime -> this - ad.startTime
            else -> ad.endTime - ad.startTime
        }
        passedAdsDuration += adEffectiveDuration
    }

    return this - passedAdsDuration
}

fun Long?.toDuration() : Duration = when(this) {
    null -> Duration.ZERO
    else -> Duration.ofMillis(this)
}
