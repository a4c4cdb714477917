package app.playback

import app.di3.DispatchAdapter
import app.api.PlaybackCapabilitiesApi
import app.api.ResourceConfig
import app.auth.AuthRepository
import app.binge.model.DeviceInfo2
import callbacks.PlaybackCapabilitiesTrackMapper
import video.track.Resolution
import reactive.Single
import reactive.single.ChainedSource
import reactive.single.MappedSource
import reactive.single.SourceProvider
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
     * True only when isUhdSupported is true, the viewport meets the UHD resolution in both
     * dimensions, the platform is "TV" and the DRM level is "L1".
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
     * When uhdSupported is already cached, only credentials are fetched; otherwise playback
     * capabilities are fetched and zipped with the credentials. A failure in either source fails
     * the result.
     */
    fun getQualityOptions(): SourceProvider<Any> =
        authProvider.getAuthCredentials().subscribeOn(schedulers.io())
            .let { credentialsObservable ->
                when {
                    uhdSupported != null -> ChainedSource(
                        credentialsObservable,
                        QualityOptionsCallbacks(this)
                    )

                    else -> Single.zip(
                        credentialsObservable,
                        playbackCapabilitiesService.getPlaybackCapabilities(
                            serviceMetadataManager.profileUrl,
                            deviceInfo.deviceModel,
                            deviceInfo.deviceManufacturer,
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
                                MappedSource(
                                    playbackCapabilities,
                                    PlaybackCapabilitiesTrackMapper(this, 2)
                                )
                                    .subscribeOn(schedulers.io())
                            },
                        DispatchAdapter(this, 3)
                    )
                }
            }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())
}
