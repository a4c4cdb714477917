package au.com.velsarex.network.model.analytics.event


data class SearchEvents(
    val searchOpened: EventData? = null,
    val tileClick: EventData? = null
)
