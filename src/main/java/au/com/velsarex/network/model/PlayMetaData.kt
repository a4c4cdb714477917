/*
 * Playback details: live flag, duration, quality and markers, each nullable.
 */
package au.com.velsarex.network.model


data class PlayMetaData(
    val isLive: Boolean? = null,
    val duration: Double? = null,
    val quality: String? = null,
    val markers: List<Marker>? = null
)
