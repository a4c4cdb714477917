package app.api

import au.com.velsarex.network.model.Metadata
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Url

interface MetadataApi {
    /**
     * The caller supplies the whole path; there is no fixed route here.
     */
    @GET
    fun getMetadata(@Url path: String): Single<Metadata>
}
