/*
 * Takes a snapshot of a player wrapper's playback state and stores it in an immutable diagnostics
 * record. The nested factory reads formats, decoder counters, selected tracks, media source type
 * and track-selection limits from the wrapper, and identifiers and the timestamp from the
 * diagnostics model. When the wrapper or any part of it is null, the factory puts zero, an empty
 * string or a fixed default in that field, so building a record does not fail on missing player
 * state.
 */
package player.diagnostics

import audio.track.AudioTrack
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource
import com.google.android.exoplayer2.util.Util
import app.media2.PlayerWrapper
import app.content.model2.DiagnosticsModel
import app.media3.TextTrack
import app.media.isTelevision
import video.track.Resolution
import video.track.VideoTrack

/**
 * Every field has a default, so a record can be built with only some values. Many types are
 * nullable but default to non-null values.
 */
data class PlayerDiagnostics(
    val videoId: String = "",
    val trackName: String = "",
    val currentPosition: Long? = 0,
    val subTitle: String = "",
    val videoBufferCount: Int? = 0,
    val videoCodec: String? = "",
    val videoHeight: Int? = 0,
    val videoWidth: Int? = 0,
    val videoBitrate: Int? = 0,
    val videoDecoder: String? = "",
    val videoDroppedFrames: Int? = 0,
    val timeStamp: String? = "",
    val mediaType: String? = "",
    val audioCodec: String? = "",
    val audioBitrate: Int? = 0,
    val bufferedDuration: Long? = 0,
    val contentType: String? = "",
    val cdnProvider: String? = "",
    val viewportWidth: Int? = 0,
    val viewportHeight: Int? = 0,
    val userQuality: Resolution? = Resolution.SD,
    val platform: String? = "",
    val version: String? = "",
    val uuid: String? = "",
    val isLocalPlayer: Boolean = true,
    val ssai: Boolean = false,
    val isDrmProtected: Boolean = false,
    val frameRate: String? = "",
    val deviceType: DeviceType? = DeviceType.MOBILE,
    val videoTracks: List<VideoTrack>? = emptyList(),
    val audioTracks: List<AudioTrack>? = emptyList(),
    val textTracks: List<TextTrack>? = emptyList(),
    val bitrateBandwidthEstimate: String? = ""
) {

    object Factory {
        /**
         * Reads the wrapper only at the moment of the call, so two calls during playback can give
         * different records. With a null wrapper, only the fields taken from the model are filled,
         * and the rest keep zero, empty or default values.
         */
        @JvmStatic
        fun create(playerWrapper: PlayerWrapper?, diagnosticsModel: DiagnosticsModel): PlayerDiagnostics {
            // Gives the current display mode size in pixels, which becomes the viewport width and
            // height. Without a context it is null and both become 0.
            val point = playerWrapper?.context?.let { Util.getCurrentDisplayModeSize(it) }
            val selectedAudioTrack = playerWrapper?.getSelectedAudioTrack()
            // The language prefix and the codec label are joined with no separator. For example,
            // language "en" with "audio/eac3" gives "EnglishE_AC3". Any other language gives only
            // the codec label, and an unmapped MIME type is appended unchanged.
            val audioTrackName = selectedAudioTrack?.let {
                buildString {
                    if (it.language == "en") append("English")
                    append(
                        when (it.mimeType) {
                            "audio/eac3" -> "E_AC3"
                            "audio/ac3" -> "AC3"
                            "audio/mp4a-latm" -> "AAC"
                            else -> it.mimeType
                        }
                    )
                }
            } ?: ""
            val currentPosition = playerWrapper?.currentPosition ?: 0L
            // Takes the first text group that is selected and reads the label from format 0 of
            // that group.
            val subtitleText = playerWrapper?.player?.currentTracks?.groups
                ?.find { it.type == C.TRACK_TYPE_TEXT && it.isSelected }
                ?.let {
                    val format = it.mediaTrackGroup.getFormat(0)
                    TextTrack(format.label, format.language).label
                } ?: ""

            val videoBuffer = playerWrapper?.videoDecoderCounters?.renderedOutputBufferCount ?: 0
            val videoCodec = playerWrapper?.videoFormat?.sampleMimeType ?: ""
            val videoHeight = playerWrapper?.videoFormat?.height ?: 0
            val videoWidth = playerWrapper?.videoFormat?.width ?: 0
            val videoBitrate = playerWrapper?.videoFormat?.bitrate ?: 0
            // Unlike the fields around it, this has no empty-string fallback and can stay null.
            val videoDecoder = playerWrapper?.videoFormat?.codecs
            val videoDroppedFrames = playerWrapper?.videoDecoderCounters?.droppedBufferCount ?: 0
            val timestamp = diagnosticsModel.timeStamp
            val mediaType = playerWrapper?.let {
                // The source type is checked in the order shown, and any other source class maps
                // to OTHER. Only the enum name is stored.
                when (it.mediaSource) {
                    is HlsMediaSource -> MediaType.HLS
                    is DashMediaSource -> MediaType.DASH
                    is SsMediaSource -> MediaType.SMOOTH_STREAMING
                    else -> MediaType.OTHER
                }
            }?.name ?: ""
            val audioCodec = playerWrapper?.audioFormat?.sampleMimeType ?: ""
            val audioBitrate = playerWrapper?.audioFormat?.bitrate ?: 0
            val bufferedDuration = playerWrapper?.totalBufferedDuration ?: 0L
            val cdnProvider = playerWrapper?.contentId ?: ""

            // Maps the max video height cap to a quality tier. For example, 1080 gives HD. Any
            // other value, such as 720 or the uncapped Int.MAX_VALUE, falls to null and then to
            // SD, as does a missing wrapper.
            val userQuality = when(playerWrapper?.player?.trackSelectionParameters?.maxVideoHeight) {
                540 -> Resolution.SD
                1080 -> Resolution.HD
                2160 -> Resolution.UHD
                else -> null
            } ?: Resolution.SD

            val ssai = playerWrapper?.cachedFlag ?: false
            val isDrmProtected = playerWrapper?.isReleased ?: false
            val frameRate = playerWrapper?.videoFormat?.frameRate?.toInt().toString()
            // Comparing with true turns a null result into false, so a missing context counts as a
            // mobile device.
            val isTelevision = playerWrapper?.context?.let { it.isTelevision() } == true
            val deviceType = if(isTelevision) DeviceType.TV else DeviceType.MOBILE

            // The three track lists and the bandwidth estimate are always passed as empty.
            // contentType and isLocalPlayer are not set here and keep their defaults.
            return PlayerDiagnostics(
                videoId = diagnosticsModel.videoID,
                trackName = audioTrackName,
                currentPosition = currentPosition,
                subTitle = subtitleText,
                videoBufferCount = videoBuffer,
                videoCodec = videoCodec,
                videoHeight = videoHeight,
                videoWidth = videoWidth,
                videoBitrate = videoBitrate,
                videoDecoder = videoDecoder,
                videoDroppedFrames = videoDroppedFrames,
                timeStamp = timestamp,
                mediaType = mediaType,
                audioCodec = audioCodec,
                audioBitrate = audioBitrate,
                bufferedDuration = bufferedDuration,
                cdnProvider = cdnProvider,
                viewportWidth = point?.x ?: 0,
                viewportHeight = point?.y ?: 0,
                userQuality = userQuality,
                platform = diagnosticsModel.platform,
                version = diagnosticsModel.version,
                uuid = diagnosticsModel.uuid,
                ssai = ssai,
                isDrmProtected = isDrmProtected,
                frameRate = frameRate,
                deviceType = deviceType,
                videoTracks = emptyList(),
                audioTracks = emptyList(),
                textTracks = emptyList(),
                bitrateBandwidthEstimate = ""
            )
        }
    }
}
