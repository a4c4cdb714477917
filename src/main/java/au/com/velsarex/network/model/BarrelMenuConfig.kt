package au.com.velsarex.network.model

import au.com.velsarex.network.model.home.CarouselCategory

/** The hamburger menu: its carousels of links. */
data class BarrelMenuConfig(
    val categories: List<CarouselCategory>? = null
)
