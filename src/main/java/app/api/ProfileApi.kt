/*
 * Retrofit interface for profile records, with each call taking its complete URL through @Url.
 * getProfiles and getProfile return Observables of parsed Profile data, and createProfile sends a
 * Profile body and emits a Profile back. updateProfile and deleteProfile return Completable, so no
 * response body reaches the caller.
 */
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
import zg.k_2
import zg.n_2
import zg.o_2
import zg.y_2

interface ProfileApi {
    @zg.f_2
    @k_2("Content-Type: application/json")
    fun getProfiles(@Url url: String): Observable<List<Profile>>

    @o_2
    @k_2("Content-Type: application/json")
    fun createProfile(@Url url: String, @Body profile: Profile): Observable<Profile>

    @n_2
    @k_2("Content-Type: application/json")
    fun updateProfile(@Url url: String, @Body profile: Profile): Completable

    @zg.b_2
    @k_2("Content-Type: application/json")
    fun deleteProfile(@Url url: String): Completable

    @zg.f_2
    @k_2("Content-Type: application/json")
    fun getProfile(@Url url: String): Observable<Profile>
}
