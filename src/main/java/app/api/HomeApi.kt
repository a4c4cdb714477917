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

/**
 * Each call takes a path built by the caller instead of a fixed route, so one method can serve any
 * section or item.
 */
interface HomeApi {
    @GET
    fun getContent(@Url path: String): Observable<Content>

    @GET
    fun getCarouselItems(@Url path: String): Observable<CarouselCategory>

    @GET
    fun getHome(@Url path: String): Observable<Home>

    @GET
    fun getHomeSections(@Url path: String): Observable<Home>

    /**
     * No body is sent, so everything this call needs must be in the path.
     */
    @POST
    @Headers("Content-Type: application/json")
    fun postHomeEvent(@Url path: String): Completable

    @DELETE
    @Headers("Content-Type: application/json")
    fun deleteHomeItem(@Url path: String): Completable

    @Headers("Content-Type: application/json")
    @GET
    fun getHomeLanding(@Url path: String): Observable<Home>

    @Headers("Content-Type: application/json")
    @GET
    fun getContentItem(@Url path: String): Observable<Content>

    /**
     * A whole content page (home, movies, shows, kids, watchlist, show, collection, genre, search)
     * from the URL the screen builds.
     */
    @GET
    fun getContentPageData(@Url path: String): Observable<Home>

    @Headers("Content-Type: application/json")
    @GET
    fun getCarouselCategories(@Url path: String): Observable<CarouselCategory>
}
