package au.com.velsarex.network.model.analytics.event

/**
 * The carousel events of the analytics mapping: each a set of "key" to "value template" pairs
 * (the event's name under "data.event.name"), with ${placeholders} the carousel code fills in.
 */
data class CarouselEvents(
    val heroTileClick: Map<String, String>? = null,
    val standardTileClick: Map<String, String>? = null,
    val watchlist: Map<String, String>? = null
)
