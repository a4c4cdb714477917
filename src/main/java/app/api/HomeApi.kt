package app.api

import au.com.velsarex.network.model.home.CarouselCategory
import au.com.velsarex.network.model.home.Content
import au.com.velsarex.network.model.home.Home
import zg.k_2
import zg.o_2
import zg.y_2

/**
 * Each call takes a path built by the caller instead of a fixed route, so one method can serve any
 * section or item.
 */
interface HomeApi {
    @zg.f_2
    fun getContent(@y_2 path: String): ue.h_2<Content>

    @zg.f_2
    fun getCarouselItems(@y_2 path: String): ue.h_2<CarouselCategory>

    @zg.f_2
    fun getHome(@y_2 path: String): ue.h_2<Home>

    @zg.f_2
    fun getHomeSections(@y_2 path: String): ue.h_2<Home>

    /**
     * No body is sent, so everything this call needs must be in the path.
     */
    @o_2
    @k_2("Content-Type: application/json")
    fun postHomeEvent(@y_2 path: String): ue.b_2

    @zg.b_2
    @k_2("Content-Type: application/json")
    fun deleteHomeItem(@y_2 path: String): ue.b_2

    @k_2("Content-Type: application/json")
    @zg.f_2
    fun getHomeLanding(@y_2 path: String): ue.h_2<Home>

    @k_2("Content-Type: application/json")
    @zg.f_2
    fun getContentItem(@y_2 path: String): ue.h_2<Content>

    @k_2("Content-Type: application/json")
    @zg.f_2
    fun getCarouselCategories(@y_2 path: String): ue.h_2<CarouselCategory>
}
