/*
 * Retrofit service interface for home and content page data; every method takes its full request
 * URL through @Url, so callers build the paths themselves. Read methods return Observables of
 * Home, Content or CarouselCategory models, while postHomeEvent and deleteHomeItem return
 * Completable, which signals only success or failure.
 */
package app.api

import au.com.velsarex.network.model.home.CarouselCategory
import au.com.velsarex.network.model.home.Content
import au.com.velsarex.network.model.home.Home
import io.reactivex.Completable
import io.reactivex.Observable
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url
import zg.k_2
import zg.o_2
import zg.y_2

interface HomeApi {
    @zg.f_2
    fun getContent(@Url path: String): Observable<Content>

    @zg.f_2
    fun getCarouselItems(@Url path: String): Observable<CarouselCategory>

    /**
     * getHome, getHomeSections, getHomeLanding and getContentPageData all parse into the same Home
     * model; what separates them is the URL the caller passes and their annotations.
     */
    @zg.f_2
    fun getHome(@Url path: String): Observable<Home>

    @zg.f_2
    fun getHomeSections(@Url path: String): Observable<Home>

    @o_2
    @k_2("Content-Type: application/json")
    fun postHomeEvent(@Url path: String): Completable

    @zg.b_2
    @k_2("Content-Type: application/json")
    fun deleteHomeItem(@Url path: String): Completable

    @k_2("Content-Type: application/json")
    @zg.f_2
    fun getHomeLanding(@Url path: String): Observable<Home>

    @k_2("Content-Type: application/json")
    @zg.f_2
    fun getContentItem(@Url path: String): Observable<Content>

    /**
     * A whole content page (home, movies, shows, kids, watchlist, show, collection, genre, search)
     * from the URL the screen builds.
     */
    @zg.f_2
    fun getContentPageData(@Url path: String): Observable<Home>

    @k_2("Content-Type: application/json")
    @zg.f_2
    fun getCarouselCategories(@Url path: String): Observable<CarouselCategory>
}
