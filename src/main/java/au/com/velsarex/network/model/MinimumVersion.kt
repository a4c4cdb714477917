/*
 * One platform's minimum app version, held by Versions for android and androidtv.
 */
package au.com.velsarex.network.model


data class MinimumVersion(
    val minimumVersion: Int? = null
)
