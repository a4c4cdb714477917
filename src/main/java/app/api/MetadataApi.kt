package app.api

import au.com.velsarex.network.model.Metadata
import ue.l_2
import zg.y_2

interface MetadataApi {
    /**
     * The caller supplies the whole path; there is no fixed route here.
     */
    @zg.f_2
    fun getMetadata(@y_2 path: String): l_2<Metadata>
}
