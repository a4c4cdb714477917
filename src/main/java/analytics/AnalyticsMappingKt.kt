/*
 * Converts network analytics models into tracking events and turns string maps into a " ||
 * "-separated key=value text and back. Both to* extensions take every argument from a receiver
 * field by default, so callers pass only the values that differ. joinParams and parseKeyValuePairs
 * reverse each other only when no key contains "=" and no value contains " || ".
 */
package analytics

import au.com.velsarex.network.model.analytics.event.EventData
import au.com.velsarex.network.model.analytics.screen.ScreenData
import events.AnalyticsEvent
import events.ScreenEvent

fun EventData.toTrackingEvent(
    eventName: String = event,
    eventCategory: String = category,
    eventSection: String = detailEventName,
    eventLabel: String = primaryEventName,
    userMartianID: String = uuid,
    userProfileID: String = kapiProfileId
): AnalyticsEvent = AnalyticsEvent(eventName, eventCategory, eventSection, eventLabel, userMartianID, userProfileID)

fun ScreenData.toScreenTracking(
    screenName: String = this.screenName,
    screenType: String = this.screenType,
    screenSec0: String = secondaryEventName
): ScreenEvent = ScreenEvent(screenName, screenType, screenSec0)

fun Map<String, String>.joinParams(): String {
    return this.entries.joinToString(" || ") { "${it.key}=${it.value}" }
}

// Parses "key=value || key=value", skipping entries with an empty key or value
fun String.parseKeyValuePairs(): Map<String, String>{
    return this.split(" || ")
        .mapNotNull {
            // limit = 2 keeps any later "=" inside the value, so "a=b=c" yields a to "b=c".
            val pair = it.split("=", limit = 2)
            if (pair.size == 2 && pair[0].isNotEmpty() && pair[1].isNotEmpty()) {
                pair[0] to pair[1]
            } else {
                null
            }
        }
        .toMap()
}
