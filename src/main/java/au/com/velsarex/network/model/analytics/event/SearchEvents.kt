package au.com.velsarex.network.model.analytics.event


/** The search page's event templates: each maps a key to a value with `${placeholder}`s, "data.event.name" naming the event. */
data class SearchEvents(
    val searchOpened: Map<String, String>? = null,
    val tileClick: Map<String, String>? = null,
    val searchResults: Map<String, String>? = null
)
