/*
 * Serves as the AdManager that supplies analytics session data. The over-reporting switch comes
 * from remote config, and the device model comes from DeviceInfo2. createAnalyticsEvent merges
 * user preferences, device details and, when given, the playback model into a YouboraModel. Its
 * extras Bundle comes from an ErrorMetadata filled field by field from a
 * CustomYouboraOptionsModel. reset has nothing to clear, because no state is kept between calls.
 */
package app.playback.internal

import ads.AdManager
import android.os.Bundle
import android.util.Base64
import app.binge.model.BingeVideoMetadataModel
import app.binge.model.CustomYouboraOptionsModel
import app.binge.model.DeviceInfo2
import app.content.model2.PlaybackModel
import app.content.model2.YouboraModel
import app.playback.UserPreferenceRepository
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import options.ErrorMetadata
import java.net.URI
import java.nio.charset.Charset
import java.time.ZonedDateTime

class YouboraAnalytics(
    val userPreferenceRepository: UserPreferenceRepository,
    val deviceInfo: DeviceInfo2,
    val remoteConfig: FirebaseRemoteConfig,
) : AdManager {

    /**
     * The flag is read on every call, so it follows the latest activated config. An unknown key
     * gives Firebase's default of false.
     */
    override fun isOverReportingEnabled() = remoteConfig.getBoolean("enableYouboraOverReporting")

    override fun getDeviceModel() = deviceInfo.playerPlatform

    override fun createAnalyticsEvent(playbackModel: PlaybackModel?): YouboraModel {
        // The elvis turns a null result into an empty string, so userType is never null.
        val userType: String = userPreferenceRepository.preferences.getString("key_user_type", "") ?: ""
        // These are positional arguments, so their order must match YouboraModel's constructor.
        val youboraModel =
            YouboraModel(
                deviceInfo.youboraCode,
                deviceInfo.deviceId,
                "ares",
                "binge",
                userPreferenceRepository.userId,
                userType,
                deviceInfo.versionName,
            )

        // A null playbackModel skips all metadata and yields an empty Bundle.
        val extras =
            playbackModel?.let {
                // Metadata of any other type makes this safe cast return null, which selects the
                // empty custom model.
                val videoMetadata = it.contentModel.videoMetadata as? BingeVideoMetadataModel
                val customYouboraOptionsModel =
                    if (videoMetadata == null) {
                        // Report an empty object with profile when we can't build the custom model
                        CustomYouboraOptionsModel()
                    } else {
                        // Unqualified names resolve against contentModel first, then the playback
                        // model, then this class.
                        with(it) {
                            with(contentModel) {
                                // isDrm is true whenever drmLicenseUrl is not blank, channel falls
                                // back to "" when channelId is null, and videoInitiator is always
                                // "user".
                                CustomYouboraOptionsModel(
                                    title = title,
                                    id = id.id,
                                    mediaUrl = videoModel.videoUrl,
                                    isLive = videoMetadata.isLive,
                                    isStreaming = isStreaming,
                                    assetType = videoMetadata.assetType,
                                    mediaFormat = videoModel.mediaFormat,
                                    show = videoMetadata.show,
                                    season = videoMetadata.season,
                                    episodeTitle = videoMetadata.episodeTitle,
                                    channel = channelId?.id ?: "",
                                    genre = videoMetadata.genre,
                                    playbackType = videoMetadata.playbackType,
                                    isDrm = videoModel.drmLicenseUrl.isNotBlank(),
                                    cdn = videoModel.provider,
                                    videoInitiator = "user",
                                    duration = videoModel.duration,
                                    platformName = videoMetadata.platformName,
                                    deviceBrand = deviceInfo.manufacturer,
                                    deviceModel = deviceInfo.model,
                                )
                            }
                        }
                    }

                val currentProfileId = userPreferenceRepository.currentProfileId
                val installId = userPreferenceRepository.getOrCreateInstallId()
                val androidSenderVersion =  deviceInfo.castFrameworkVersion
                // These are whole epoch seconds, so two sessions with the same profile, install,
                // content and platform that start in the same second get the same sessionGUID.
                val secondsStamp = ZonedDateTime.now().toInstant().epochSecond

                // apply fills the fields and then data is taken as the extras Bundle.
                ErrorMetadata()
                        .apply {
                            title = customYouboraOptionsModel.title
                            title2 = customYouboraOptionsModel.id
                            url = customYouboraOptionsModel.mediaUrl
                            isLive = customYouboraOptionsModel.isLive
                            assetType = customYouboraOptionsModel.assetType
                            show = customYouboraOptionsModel.show
                            season = customYouboraOptionsModel.season
                            // Episode title and program are sent only for "live-tv-episode"
                            // assets. For example, an assetType of "movie" leaves both null.
                            episodeTitle =
                                customYouboraOptionsModel.episodeTitle.takeIf {
                                    customYouboraOptionsModel.assetType == "live-tv-episode"
                                }
                            program =
                                customYouboraOptionsModel.channel.takeIf {
                                    customYouboraOptionsModel.assetType == "live-tv-episode"
                                }
                            genre = customYouboraOptionsModel.genre
                            playbackType = customYouboraOptionsModel.playbackType
                            // Comparing with true lets a null isDrm count as false, and in both
                            // cases drm is null.
                            drm = if (customYouboraOptionsModel.isDrm == true) "Widevine" else null
                            provider = customYouboraOptionsModel.cdn
                            duration = customYouboraOptionsModel.duration.toDouble()
                            device = customYouboraOptionsModel.deviceBrand
                            model = customYouboraOptionsModel.deviceModel

                            // Each known format sets a matching transport, codec and container;
                            // for example, "hls-ts" gives HLS, AVC and TS. An unknown format
                            // clears all three.
                            when (customYouboraOptionsModel.mediaFormat) {
                                "drm-dash-hevc" -> {
                                    setMediaResource("DASH")
                                    videoCodec = "HEVC"
                                    containerFormat = "MP4"
                                }
                                "hls-ts" -> {
                                    setMediaResource("HLS")
                                    videoCodec = "AVC"
                                    containerFormat = "TS"
                                }
                                "drm-dash", "dash" -> {
                                    setMediaResource("DASH")
                                    videoCodec = "AVC"
                                    containerFormat = "MP4"
                                }
                                "hls-fmp4" -> {
                                    setMediaResource("HLS")
                                    videoCodec = "AVC"
                                    containerFormat = "MP4"
                                }
                                else -> {
                                    setMediaResource(null)
                                    videoCodec = null
                                    containerFormat = null
                                }
                            }

                            // A null isStreaming leaves live null; otherwise it is "true" or
                            // "false".
                            live = customYouboraOptionsModel.isStreaming?.toString()
                            playbackTypeTV = customYouboraOptionsModel.videoInitiator
                            assetTypeTV = customYouboraOptionsModel.assetType
                            // A malformed URL makes URI.create throw IllegalArgumentException,
                            // which leaves this empty. A parseable URL without a host yields null.
                            var preRollUrl: String? = ""
                            try { preRollUrl = URI.create(customYouboraOptionsModel.mediaUrl).host } catch (e: IllegalArgumentException) { /* Could not parse url */ }
                            this.preRollUrl = preRollUrl
                            profileId = currentProfileId
                            uid = customYouboraOptionsModel.id
                            // The five parts are joined with underscores and then Base64-encoded.
                            // For example, "p1", "i9", "42", "exoPlayer" and 100 become
                            // "p1_i9_42_exoPlayer_100" before encoding.
                            sessionGUID = encode("${currentProfileId}_${installId}_${customYouboraOptionsModel.id}_${customYouboraOptionsModel.platformName}_$secondsStamp")

                            // Only the exoPlayer platform reports a sender string; every other
                            // platform gets "".
                            androidSender =
                                if (customYouboraOptionsModel.platformName == "exoPlayer")
                                    "Android Sender $androidSenderVersion" else ""
                        }
                        .data
            } ?: Bundle()

        // The extras are replaced on every call, with an empty Bundle when no playback model was
        // given.
        youboraModel.extras = extras

        return youboraModel
    }

    /**
     * The string is encoded as UTF-8, and NO_WRAP keeps the Base64 output on a single line with no
     * line breaks.
     */
    private fun encode(s: String): String {
        val bytes = s.toByteArray(Charset.forName("UTF-8"))
        return Base64.encodeToString(bytes, Base64.NO_WRAP)
    }

    override fun reset() {
        // no op
    }
}
