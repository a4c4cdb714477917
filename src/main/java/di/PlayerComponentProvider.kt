package di

import app.di.player.MediaSource2
import app.playback.api.PlaybackSourceProvider

/**
 * The application as the player screens (PlaybackFragment, PlayerFragment) reach the component:
 * its media source, the app's component.
 */
interface PlayerComponentProvider : PlaybackSourceProvider {
    fun playerComponent(): MediaSource2 = getMediaSource()
}
