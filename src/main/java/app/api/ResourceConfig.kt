/*
 * Holds the service URLs, feature flags and rate-us settings derived from a Metadata document. The
 * constructor fills them from cached metadata, or from bundled metadata when there is no cache.
 * Calling applyMetadata again with fresh metadata overwrites them. The URL getters read the
 * current fields on each call, so their results follow the latest applyMetadata.
 */
package app.api

import android.app.Application
import app.config.BaseConfig
import app.environment.EnvironmentPrefs
import app.playback.MetadataCoordinator
import au.com.velsarex.network.model.Metadata
import com.squareup.moshi.Moshi
import timber.log.Timber

class ResourceConfig(context: Application, metadataRepository: MetadataCoordinator, val environmentConfig: EnvironmentPrefs, moshi: Moshi) : BaseConfig(context, moshi) {

    /**
     * False after construction, because init applies metadata with false; only a later
     * applyMetadata call that passes true sets it.
     */
    var metadataLoaded: Boolean = false

    var resourcesBaseUrl: String = "https://resources.example"

    var landingUrl: String = ""

    var assetsUrl: String = ""

    var profileUrl: String = ""

    var searchUrl: String = ""

    var playUrl: String = ""

    var playbackCapabilitiesUrl: String = ""

    var featureOne: Boolean = false

    var featureTwo: Boolean = false

    var featureThree: Boolean = false

    var featureFour: Boolean = false

    var featureFive: Boolean = false

    var trailerLimit: Int = 7

    var rateUsDelay: Long = 180

    var rateUsThreshold: Float = 0.1f

    var rateUsCooldown: Long = 12 * 60 * 60

    var rateUsReminder: Long = 3 * 24 * 60 * 60

    /** Whether the dock shows the kids tab; the metadata's features turn it off. */
    var shouldShowKidsSection: Boolean = true

    /** Whether the settings offer trailer previews (the metadata's trailers.trailerPreview). */
    var trailersEnabled: Boolean = false

    /** Whether the metadata carries rate-us options, which turns the rate-us prompt on. */
    var rateUsOptions: Boolean = false

    // The rate-us values under the names the prompt reads them by.
    val minWatchDurationMins: Long get() = rateUsDelay
    val maxRebufferToDurationValue: Float get() = rateUsThreshold
    val remindIntervalMinutes: Long get() = rateUsCooldown
    val completedIntervalMinutes: Long get() = rateUsReminder

    init {
        // Prefers the cached document over the bundled one. If both are null, checkNotNull throws
        // IllegalStateException with the message shown, so construction fails instead of leaving
        // the URLs empty.
        var metadata = metadataRepository.metadataStorage.loadCachedMetadata() ?: metadataRepository.metadataStorage.loadBundledMetadata()
        checkNotNull(metadata) { "Could not get metadata." }
        applyMetadata(metadata, false)
    }

    /**
     * Appends the id to the profile base: profile base B and id 42 give
     * B/user/profile/type/ares/42.
     */
    fun getProfileUrl(id: String): String {
        ensureMetadataLoaded()
        return "$profileUrl/$id"
    }

    fun getRegion(): String {
        return environmentConfig.environment.getRegion()
    }

    fun getHdUrl(): String = getLogoUrl()

    fun getUhdUrl(): String = getLogo4kUrl()

    fun resolutionLabel(): String = getLogoUrl()

    fun uhdResolutionLabel(): String = getLogo4kUrl()

    fun getLogoUrl(): String {
        return "$resourcesBaseUrl/${getRegion()}/binge/images/hd.png"
    }

    fun getLogo4kUrl(): String {
        return "$resourcesBaseUrl/${getRegion()}/binge/images/4k.png"
    }

    /**
     * Only writes an info log when metadataLoaded is false. It neither loads nor waits, so callers
     * continue with the URLs already set.
     */
    fun ensureMetadataLoaded() {
        if (!metadataLoaded) {
            Timber.i("Metadata not yet downloaded. Using cached/bundled version.")
        }
    }

    /**
     * One trailing slash is removed from each base before a path is added, so api base A/ gives
     * assetsUrl A/v1/assets; the play base is used as is. A null base interpolates as the text
     * null. resourcesBaseUrl changes only when the CDN base is non-null. Missing feature flags
     * fall back to false, except kids, which falls back to true.
     */
    fun applyMetadata(metadata: Metadata, metadataLoaded: Boolean) {
        landingUrl = "${metadata.baseUrls?.api?.removeSuffix("/")}/v1/content/types/landing/names"
        assetsUrl = "${metadata.baseUrls?.api?.removeSuffix("/")}/v1/assets"
        profileUrl = "${metadata.baseUrls?.profile?.removeSuffix("/")}/user/profile/type/ares"
        searchUrl = "${metadata.baseUrls?.api?.removeSuffix("/")}/v1/search/types/landing"
        metadata.baseUrls?.web?.removeSuffix("/")
        playUrl = "${metadata.baseUrls?.play}/api/v3/play"
        metadata.baseUrls?.cdn?.removeSuffix("/")?.let { resourcesBaseUrl = it }
        metadata.baseUrls?.api?.removeSuffix("/")
        playbackCapabilitiesUrl = "${metadata.baseUrls?.play}/api/v3/playbackcapabilities/binge"
        this.metadataLoaded = metadataLoaded
        featureOne = metadata.features?.featureOne ?: false
        featureTwo = metadata.features?.featureTwo ?: false
        featureThree = metadata.features?.featureThree ?: false
        featureFour = metadata.features?.featureFour ?: false
        metadata.features?.featureExtra
        featureFive = metadata.features?.featureFive ?: false
        shouldShowKidsSection = metadata.features?.kids ?: true
        trailersEnabled = metadata.trailers?.trailerPreview ?: false
        trailerLimit = metadata.trailers?.trailerLimit ?: 7
        // True whenever a rateUs block exists, even when all its values are null and the defaults
        // below apply.
        rateUsOptions = metadata.rateUs != null
        rateUsDelay = metadata.rateUs?.rateUsDelay ?: 180L
        rateUsThreshold = metadata.rateUs?.rateUsThreshold ?: 0.1f
        rateUsCooldown = metadata.rateUs?.rateUsCooldown ?: (12 * 60 * 60L)
        rateUsReminder = metadata.rateUs?.rateUsReminder ?: (3 * 24 * 60 * 60L)
    }
}
