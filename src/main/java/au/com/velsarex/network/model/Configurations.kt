/*
 * Player event interval and ads switch; either is null when not supplied.
 */
package au.com.velsarex.network.model


data class Configurations(
    val playerEventInterval: Long? = null,
    val adsEnabled: Boolean? = null
)
