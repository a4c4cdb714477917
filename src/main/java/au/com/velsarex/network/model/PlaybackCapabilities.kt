/*
 * Whether the device supports UHD and HDR; each is null when not set.
 */
package au.com.velsarex.network.model


data class PlaybackCapabilities(
    val isUHDSupported: Boolean? = null,
    val isHDRSupported: Boolean? = null
)
