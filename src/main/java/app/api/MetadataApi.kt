/*
 * Retrofit interface that fetches the Metadata model as a Single from a URL the caller supplies.
 */
package app.api

import au.com.velsarex.network.model.Metadata
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Url
import zg.y_2

interface MetadataApi {
    @zg.f_2
    fun getMetadata(@Url path: String): Single<Metadata>
}
