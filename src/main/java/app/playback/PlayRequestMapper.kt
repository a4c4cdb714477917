/*
 * Builds and sends the playback request for an asset, and separately serves as an ExoPlayer
 * analytics event. As an Rx mapping step, apply takes asset, countdown, ads info and a UHD flag,
 * and reads device details from the interactor held in first. It fills a PlayRequest with codecs,
 * DRM, ad tracking, start position and resolution, posts it to the play URL, and returns it
 * wrapped with the asset and countdown for the next step. As a listener event, invoke casts first
 * and second to event arguments instead, so each instance works only in the role it was built for.
 */
package app.playback

import androidx.recyclerview.widget.f_2
import app.content.model2.ContentReference
import app.listener.ActionHandler
import app.video.model.VideoId
import app.playback.CastPlaybackController as PlaybackInteractor
import au.com.velsarex.network.model.Ads
import au.com.velsarex.network.model.Application
import au.com.velsarex.network.model.Capabilities
import au.com.velsarex.network.model.Device
import au.com.velsarex.network.model.OS
import au.com.velsarex.network.model.PersonalisedAdsInfo
import au.com.velsarex.network.model.PlayRequest
import au.com.velsarex.network.model.Player
import au.com.velsarex.network.model.Preference
import au.com.velsarex.network.model.Session
import au.com.velsarex.network.model.home.Content
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.decoder.DecoderCounters
import com.google.android.exoplayer2.util.ListenerSet
import io.reactivex.functions.Function as Callback
import operators.ChainedSource

class PlayRequestMapper(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : Callback<Quad<Content, Int, PersonalisedAdsInfo?, Boolean>, Any>, ListenerSet.Event<AnalyticsListener> {

    override fun apply(t: Quad<Content, Int, PersonalisedAdsInfo?, Boolean>): Any {
        // Both casts throw ClassCastException unless first is a CastPlaybackController and second
        // a ContentReference that is also a VideoId.
        val interactor = first as PlaybackInteractor
        val assetId = second as ContentReference
        val assetDetails = t.first
        val autoPlayCountDown = t.second
        val personalisedAdsInfo = t.third
        val canPlayUhd = t.fourth
        val idAsVideoId = assetId as VideoId

        val deviceInfo = interactor.deviceInfo
        // asset may be null; the resume position then falls to 0 and the resolution to an empty
        // string.
        val asset = assetDetails?.data

        // avc is always offered; hevc is added only when the device reports it can play HEVC.
        val codecs = mutableListOf("avc")
        if (deviceInfo.isHEVCPlayable) {
            codecs.add("hevc")
        }

        // Without ads info, limit-ad-tracking defaults to true, and the ad id and its type are
        // null.
        val lat = personalisedAdsInfo?.isLimitAdTrackingEnabled ?: true
        val ifa = personalisedAdsInfo?.ifa
        val ifi = personalisedAdsInfo?.ifaType

        // Catch-up is true only when the playback type is LIVE and the content type is
        // live-linear.
        val catchup = asset?.playBack?.playbackInfo?.playbackType == "LIVE" && asset?.contentType == "live-linear"
        var position = asset?.clickThrough?.resumePosition?.toLong() ?: 0L
        // Content types which require to play from the start or always live
        position = when {
            // -1 marks live and 0 the start. Example: origin live gives -1, origin start gives 0,
            // a catch-up asset with resume 0 gives -1, and an asset resuming at 120 keeps 120. The
            // origin is matched against lowercase text only.
            idAsVideoId.origin == "LIVE".lowercase() -> -1L
            idAsVideoId.origin == "START".lowercase() -> 0L
            catchup && position <= 0L -> -1L
            else -> position
        }

        var quality = asset?.contentDisplay?.resolution ?: ""
        // A resolution matching f_2.c(1), ignoring case, is replaced by f_2.c(2) unless UHD
        // playback is allowed; any other resolution passes through unchanged.
        if (quality.equals(f_2.c(1), ignoreCase = true) && canPlayUhd != true) {
            quality = f_2.c(2)
        }

        val playRequestApiModel = PlayRequest(
            assetId = idAsVideoId.id,
            device = Device(
                id = deviceInfo.deviceId,
                userId = deviceInfo.type.lowercase(),
                manufacturer = deviceInfo.manufacturer.lowercase(),
                model = deviceInfo.model.lowercase()
            ),
            application = Application(
                name = "vidapp",
                version = deviceInfo.versionName,
                id = deviceInfo.appId
            ),
            os = OS(name = deviceInfo.os, version = "${deviceInfo.os} ${deviceInfo.osVersion}"),
            player = Player(name = deviceInfo.playerPlatform, version = deviceInfo.exoPlayerVersion),
            capabilities = Capabilities(
                supportedFormats = codecs,
                supportedDrm = listOf("widevine")
            ),
            ads = Ads(
                isLATEnabled = lat,
                id = ifa,
                idType = ifi
            ),
            session = Session(
                intent = "playback",
                startPos = position,
            ),
            preference = Preference(
                forceAds = false,
                trackKeys = canPlayUhd == true,
                resolution = quality
            )
        )

        val videoService = interactor.videoService
        val serviceMetadataManager = interactor.serviceMetadataManager
        // The metadata load step runs before playUrl is read, because playUrl comes from the same
        // manager.
        serviceMetadataManager.ensureMetadataLoaded()
        val playUrl = serviceMetadataManager.playUrl
        // A missing sub-profile token is sent as an empty string.
        val subProfileToken = interactor.userPreferenceRepository.preferences.getString("sub_profile_token", null)
        val playRequest = videoService.postPlayRequest(
            url = playUrl,
            token = subProfileToken ?: "",
            playRequest = playRequestApiModel
        )
        // The countdown defaults to 0 when absent.
        return ChainedSource(playRequest, ActionHandler(assetDetails, autoPlayCountDown ?: 0))
    }

    override fun invoke(listener: AnalyticsListener) {
        // kind 1 dispatches onVideoEnabled with decoder counters; every other kind dispatches
        // onPlaybackParametersChanged.
        when (kind) {
            1 -> listener.onVideoEnabled(
                first as AnalyticsListener.EventTime,
                second as DecoderCounters
            )
            else -> listener.onPlaybackParametersChanged(
                first as AnalyticsListener.EventTime,
                second as PlaybackParameters
            )
        }
    }
}
