/*
 * Callbacks a playback screen makes to its parent: changes of player id, playback model and stats,
 * requests to play a video or load tracks, and the stop, error and finish events.
 */
package app.playback2

import app.content.model2.ContentReference
import app.content.model2.PlaybackModel
import app.content.model2.PlayerIDModel
import com.google.android.exoplayer2.analytics.PlaybackStats

/** The parent of a playback screen, told what the playback session does (app.pip.PlayerFragment). */
interface PlaybackSessionListener {
    fun onPlayerIdChanged(playerID: PlayerIDModel)

    fun playVideo(videoID: ContentReference)

    fun onPlaybackStats(playbackStats: PlaybackStats)

    fun onPlaybackModelChanged(playbackModel: PlaybackModel)

    fun onPlaybackFragmentAttached(playbackFragment: PlaybackFragment)

    fun loadVideoTracks(playbackFragment: PlaybackFragment)

    fun onPlayerStopped(playerID: PlayerIDModel)

    fun onError(error: Throwable)

    fun onPlaybackFinished()
}
