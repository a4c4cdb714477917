/*
 * Minimum app versions per platform, android and androidtv, from the metadata file.
 */
package au.com.velsarex.network.model


data class Versions(
    val android: MinimumVersion? = null,
    val androidtv: MinimumVersion? = null
)
