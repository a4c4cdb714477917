/*
 * Trailer switches from the metadata file: preview flag and trailer limit.
 */
package au.com.velsarex.network.model


data class Trailers(
    val trailerPreview: Boolean? = null,
    val trailerLimit: Int? = null
)
