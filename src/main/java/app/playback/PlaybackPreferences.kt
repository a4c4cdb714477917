/*
 * Converts video quality between the user preference repository's values and the player's video
 * definition. It also keeps the subtitle language per profile and the audio codec option globally
 * in shared preferences, writing them with putEnum and reading them back as integer indexes into
 * the enum values. Each read checks that index against the enum's range and falls back to a
 * default when it is missing or out of range. Quality options come from the quality options
 * repository, and device and user identifiers pass straight through.
 */
package app.playback

import android.content.SharedPreferences
import app.api.ResourceConfig
import app.binge.model.DeviceInfo2
import java.time.Clock
import app.content.model2.AudioCodecOption
import app.content.model2.SubtitleLanguage
import app.content.model2.VideoDefinition
import player.repository.AudioQualityProvider
import player.repository.CaptionsProvider
import player.repository.VideoQualityProvider
import player.repository.VideoRepository
import app.common.putEnum
import tracks.VideoTrackMapper

class PlaybackPreferences(
    private val userPreferenceRepository: UserPreferenceRepository,
    serviceMetadataManager: ResourceConfig,
    private val qualityOptionsRepository: QualityOptionsRepository,
    private val deviceInfo: DeviceInfo2,
    clock: Clock,
    private val prefs: SharedPreferences,
) : VideoQualityProvider, AudioQualityProvider, CaptionsProvider, VideoRepository {
    /**
     * Any stored quality outside the three listed values reads as standard definition.
     */
    override fun getVideoDefinition() = when (userPreferenceRepository.videoQuality) {
        UserPreferenceRepository.VideoQuality.StandardDefinition -> VideoDefinition.StandardDefinition
        UserPreferenceRepository.VideoQuality.HighDefinition -> VideoDefinition.HighDefinition
        UserPreferenceRepository.VideoQuality.UltraHighDefinition -> VideoDefinition.UltraHighDefinition
        else -> VideoDefinition.StandardDefinition
    }

    /**
     * The key is the profile id plus a suffix, so each profile keeps its own choice. Example: a
     * stored 2 with at least three languages gives values()[2]; a missing key (-1) or an index
     * past the end gives OFF.
     */
    override fun getSubtitleLanguage(): SubtitleLanguage =
        (userPreferenceRepository.currentProfileId + "_Closed_Captions_Language").let { key ->
            SubtitleLanguage.OFF.let { defaultOption ->
                prefs.getInt(key, -1).takeIf { id ->
                    SubtitleLanguage.values().let { options ->
                        id >= 0 && id < options.size
                    }
                }?.run {
                    SubtitleLanguage.values()[this]
                }.let {
                    it ?: defaultOption
                }
            }
        }

    /**
     * Inverse of getVideoDefinition; any other definition is saved as standard.
     */
    override fun setVideoDefinition(value: VideoDefinition) {
        userPreferenceRepository.videoQuality = (
            when (value) {
                VideoDefinition.StandardDefinition -> UserPreferenceRepository.VideoQuality.StandardDefinition
                VideoDefinition.HighDefinition -> UserPreferenceRepository.VideoQuality.HighDefinition
                VideoDefinition.UltraHighDefinition -> UserPreferenceRepository.VideoQuality.UltraHighDefinition
                else -> UserPreferenceRepository.VideoQuality.StandardDefinition
            }
        )
    }

    /**
     * Uses the same per-profile key that getSubtitleLanguage reads; the editor's apply returns
     * without waiting for the disk write.
     */
    override fun setSubtitleLanguage(value: SubtitleLanguage) {
        prefs.edit().also {
            it.putEnum(
                userPreferenceRepository.currentProfileId + "_Closed_Captions_Language",
                value
            )
        }.apply()
    }

    override fun getAudioCodecOption(): AudioCodecOption {
        // A missing key (-1) or an out-of-range index becomes null here, then getOrNull(-1) yields
        // null and the result is Unset.
        val id = prefs.getInt("key_audio_quality", -1).takeIf {
            AudioCodecOption.values().let { options ->
                it >= 0 && it < options.size
            }
        }

        return AudioCodecOption.values()
            .getOrNull(id ?: -1) ?: AudioCodecOption.Unset
    }

    /**
     * The quality options Single is mapped with a VideoTrackMapper built from the given tracks.
     */
    override fun getQualityOptions(videoTracks: ArrayList<Any?>) =
        qualityOptionsRepository.getQualityOptions().map(
            VideoTrackMapper(videoTracks, 1)
        )

    /**
     * A single global key, unlike the per-profile subtitle setting.
     */
    override fun setAudioCodecOption(value: AudioCodecOption) {
        prefs.edit().apply {
            putEnum("key_audio_quality", value)
            apply()
        }
    }

    override fun getPlayerPlatform() = deviceInfo.playerPlatform

    override fun getDeviceId() = deviceInfo.deviceId

    override fun getUserId() = userPreferenceRepository.userId

    override fun getAppVersion() = deviceInfo.versionName
}
