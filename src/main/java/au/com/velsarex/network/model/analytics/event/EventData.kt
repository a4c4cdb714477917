/*
 * One analytics event's names and ids; every field defaults to an empty string rather than null.
 */
package au.com.velsarex.network.model.analytics.event


data class EventData(
    val event: String = "",
    val category: String = "",
    val detailEventName: String = "",
    val primaryEventName: String = "",
    val uuid: String = "",
    val kapiProfileId: String = "",
    val label: String = "",
    val userId: String = "",
    val profileId: String = ""
)
