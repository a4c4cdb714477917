/*
 * Event data for login and for login success, each optional.
 */
package au.com.velsarex.network.model.analytics.event


data class LoginEvents(
    val login: EventData? = null,
    val success: EventData? = null
)
