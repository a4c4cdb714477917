/*
 * Event mapping by area: search, login and carousel templates, profile page data and a general
 * event.
 */
package au.com.velsarex.network.model.analytics.event


data class EventTracking(
    val search: SearchEvents? = null,
    val login: LoginEvents? = null,
    val carouselTracking: CarouselEvents? = null,
    val profilePage: EventData? = null,
    val event: EventData? = null
)
