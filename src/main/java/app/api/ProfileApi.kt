package app.api

import au.com.velsarex.network.model.Profile
import io.reactivex.Completable
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Url

interface ProfileApi {
    @GET
    @Headers("Content-Type: application/json")
    fun getProfiles(@Url url: String): Observable<List<Profile>>

    @POST
    @Headers("Content-Type: application/json")
    fun createProfile(@Url url: String, @Body profile: Profile): Observable<Profile>

    /**
     * No profile comes back, so the caller keeps its own copy or reloads it with getProfile.
     */
    @PUT
    @Headers("Content-Type: application/json")
    fun updateProfile(@Url url: String, @Body profile: Profile): Completable

    @DELETE
    @Headers("Content-Type: application/json")
    fun deleteProfile(@Url url: String): Completable

    @GET
    @Headers("Content-Type: application/json")
    fun getProfile(@Url url: String): Observable<Profile>
}
