/*
 * Decides which display quality to offer from the user's credentials and the device's UHD
 * capability. While uhdSupported is null, getQualityOptions fetches playback capabilities
 * alongside the credentials and combines the two. Once it is non-null, only the credentials are
 * fetched and QualityOptionsCallbacks chooses the quality. isUhdPlayable adds viewport, platform
 * and DRM checks on top of a reported UHD flag.
 */
package app.playback

import app.di3.DispatchAdapter
import app.api.PlaybackCapabilitiesApi
import app.api.ResourceConfig
import app.auth.AuthRepository
import app.binge.model.DeviceInfo2
import app.profile.ProfileConsumer2
import video.track.Resolution
import io.reactivex.Single
import scheduler.SchedulerProvider

class QualityOptionsRepository constructor(
    private val authProvider: AuthRepository,
    private val serviceMetadataManager: ResourceConfig,
    private val playbackCapabilitiesService: PlaybackCapabilitiesApi,
    private val deviceInfo: DeviceInfo2,
    private val schedulers: SchedulerProvider
) {
    /**
     * Cached UHD support of the device; null until the playback capabilities have been fetched
     */
    var uhdSupported: Boolean? = null

    /**
     * All five conditions must hold: a TV with DRM level L1 whose viewport is at least
     * Resolution.UHD in both width and height; any other platform or DRM level returns false.
     */
    fun isUhdPlayable(isUhdSupported: Boolean): Boolean =
        Resolution.UHD.let { uhdRes ->
            val (deviceWidth, deviceHeight) = deviceInfo.deviceViewportSize
            isUhdSupported
                    && deviceWidth >= uhdRes.width
                    && deviceHeight >= uhdRes.height
                    && deviceInfo.platform == "TV"
                    && deviceInfo.drmLevel == "L1"
        }

    /**
     * The branch is chosen when this method is called, not when the Single is subscribed, so a
     * cached value set later does not change a Single already built.
     */
    fun getQualityOptions(): Single<Any> =
        authProvider.getCredentials().subscribeOn(schedulers.io())
            .let { credentialsObservable ->
                when {
                    // Without a cached value, capabilities are requested with the device model,
                    // manufacturer, OS version and "androidtv" or "android" by platform. Each
                    // result is passed to ProfileConsumer2 on success and zipped with the
                    // credentials through DispatchAdapter; the !! fails the Single when the
                    // combined result is null.
                    uhdSupported != null -> credentialsObservable.map { QualityOptionsCallbacks(this).apply(it as Any) }

                    else -> Single.zip<Any, Any, Any>(
                        credentialsObservable.map { it as Any },
                        playbackCapabilitiesService.getPlaybackCapabilities(
                            serviceMetadataManager.playbackCapabilitiesUrl,
                            deviceInfo.model,
                            deviceInfo.manufacturer,
                            deviceInfo.osVersion,
                            if (deviceInfo.platform == "TV") {
                                "androidtv"
                            } else {
                                "android"
                            }
                        )
                            .subscribeOn(schedulers.io())
                            .observeOn(schedulers.main())
                            .let { playbackCapabilities ->
                                playbackCapabilities
                                    .doOnSuccess { ProfileConsumer2(this, 2).accept(it) }
                                    .map { it as Any }
                                    .subscribeOn(schedulers.io())
                            },
                        { credentials, capabilities -> DispatchAdapter(this, 3).apply(credentials, capabilities)!! }
                    )
                }
            }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())
}
