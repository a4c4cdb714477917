package app.quality

/**
 * The video quality the sign-in asks the token for, by the device's content protection: HIGH where
 * the DRM runs at security level L1 with HDCP, LOW otherwise. Its scope goes after the sign-in's
 * scope resource.
 */
enum class HdcpQuality(private val scopeValue: String) {
    HIGH("hdcp:high"),
    LOW("hdcp:low");

    fun scope(): String = scopeValue
}
