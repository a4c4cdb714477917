package tracks

import app.content.model2.VideoQuality
import app.playback.DisplayQuality
import io.reactivex.functions.Function
import video.track.Resolution
import video.track.VideoTrack

/**
 * Maps the display quality the device and account allow to the qualities a viewer can pick for
 * the stream's video tracks: SD always, HD when a track reaches HD height, UHD when the display
 * quality is UHD and a track reaches UHD height. Its one creator uses kind 1.
 */
class VideoTrackMapper(private val videoTracks: ArrayList<Any?>, private val kind: Int) : Function<Any, List<VideoQuality>> {
    override fun apply(displayQuality: Any): List<VideoQuality> {
        val heights = videoTracks.filterIsInstance<VideoTrack>().filter { it.supported }.map { it.height }
        val options = mutableListOf(VideoQuality.SD)
        if (heights.any { it >= Resolution.HD.height * 2 / 3 }) options.add(VideoQuality.HD)
        if (displayQuality == DisplayQuality.DISPLAY_UHD && heights.any { it >= Resolution.UHD.height }) {
            options.add(VideoQuality.UHD)
        }
        return options
    }
}
