package player.repository

/**
 * The device and user the player reports for.
 */
interface VideoRepository {
    fun getPlayerPlatform(): String

    fun getDeviceId(): String

    fun getUserId(): String

    /** The app's version name (the diagnostics tray reports it). */
    fun getAppVersion(): String
}
