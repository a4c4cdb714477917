package au.com.velsarex.network.model.analytics.event


data class CarouselEvents(
    val heroTileClick: EventData? = null,
    val standardTileClick: EventData? = null
)
