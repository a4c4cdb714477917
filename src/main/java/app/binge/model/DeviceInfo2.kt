/*
 * Describes one playback device as an immutable value: the constructor takes what varies per
 * device, and the body adds fixed platform, player and version values that every instance shares.
 * equals, hashCode and toString all cover the same nineteen values, constructor and fixed alike,
 * so two instances match only when every field matches. The class is final, so the `is` check in
 * equals stays symmetric.
 */
package app.binge.model

import app.drm.HdcpLevel

class DeviceInfo2(
    val deviceId: String,
    val manufacturer: String,
    val model: String,
    val osVersion: String,
    val appId: String,
    val drmLevel: String,
    val isHDCPSupported: Boolean,
    val hdcpLevel: HdcpLevel,
    val isHEVCPlayable: Boolean,
    val type: String,
    val deviceViewportSize: Pair<Int, Int>
) {

    /**
     * These are set in the body, not passed in, so every instance has the same values. They still
     * count in equals and hashCode, but they can never tell two instances apart.
     */
    val platform = "Mobile"
    val playerPlatform = "exoPlayer"

    val os = "Android"
    val versionName = "2.2.2"
    /**
     * Added straight into the hash below without hashCode(), which gives the same result because
     * an Int's hash is its own value.
     */
    val versionCode = 2020149
    val castFrameworkVersion = "21.2.0"

    val youboraCode: String = "YOUBORA_ACCOUNT_CODE"
    val exoPlayerVersion: String = "2.18.1"

    /**
     * Folds the fields in a fixed order with a multiplier of 31, so the order changes the result.
     * For example, if the first two hashes were 1 and 2, the running value is 31*1+2 = 33. Int
     * overflow wraps silently, which is fine for a hash.
     */
    override fun hashCode(): Int {
        var result = deviceId.hashCode()
        result = 31 * result + platform.hashCode()
        result = 31 * result + playerPlatform.hashCode()
        result = 31 * result + manufacturer.hashCode()
        result = 31 * result + model.hashCode()
        result = 31 * result + os.hashCode()
        result = 31 * result + osVersion.hashCode()
        result = 31 * result + appId.hashCode()
        result = 31 * result + versionName.hashCode()
        result = 31 * result + versionCode
        result = 31 * result + castFrameworkVersion.hashCode()
        result = 31 * result + drmLevel.hashCode()
        // Booleans add 1 for true and 0 for false after each multiply by 31.
        result = 31 * result + (if (isHDCPSupported) 1 else 0)
        result = 31 * result + hdcpLevel.hashCode()
        result = 31 * result + (if (isHEVCPlayable) 1 else 0)
        result = 31 * result + youboraCode.hashCode()
        result = 31 * result + exoPlayerVersion.hashCode()
        result = 31 * result + type.hashCode()
        // Pair's hash depends on the order of its parts. (1080,1920) gives 1080*31+1920 = 35400,
        // while (1920,1080) gives 60600.
        result = 31 * result + deviceViewportSize.hashCode()
        return result
    }

    override fun toString(): String {
        return "DeviceInfo(deviceId=$deviceId, platform=$platform, playerPlatform=$playerPlatform, manufacturer=$manufacturer, model=$model, os=$os, osVersion=$osVersion, appId=$appId, versionName=$versionName, versionCode=$versionCode, castFrameworkVersion=$castFrameworkVersion, drmLevel=$drmLevel, isHDCPSupported=$isHDCPSupported, hdcpLevel=$hdcpLevel, isHEVCPlayable=$isHEVCPlayable, youboraCode=$youboraCode, exoPlayerVersion=$exoPlayerVersion, type=$type, deviceViewportSize=$deviceViewportSize)"
    }

    /**
     * Checks the same fields as hashCode, so equal objects always hash alike. It returns false at
     * the first field that differs.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeviceInfo2) return false

        if (deviceId != other.deviceId) return false
        if (platform != other.platform) return false
        if (playerPlatform != other.playerPlatform) return false
        if (manufacturer != other.manufacturer) return false
        if (model != other.model) return false
        if (os != other.os) return false
        if (osVersion != other.osVersion) return false
        if (appId != other.appId) return false
        if (versionName != other.versionName) return false
        if (versionCode != other.versionCode) return false
        if (castFrameworkVersion != other.castFrameworkVersion) return false
        if (drmLevel != other.drmLevel) return false
        if (isHDCPSupported != other.isHDCPSupported) return false
        if (hdcpLevel != other.hdcpLevel) return false
        if (isHEVCPlayable != other.isHEVCPlayable) return false
        if (youboraCode != other.youboraCode) return false
        if (exoPlayerVersion != other.exoPlayerVersion) return false
        if (type != other.type) return false
        // Pair equality compares first with first and second with second, so swapped sizes are not
        // equal.
        if (deviceViewportSize != other.deviceViewportSize) return false

        return true
    }

}
