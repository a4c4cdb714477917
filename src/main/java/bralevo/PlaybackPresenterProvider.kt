/*
 * Builds a new PlaybackErrorMapper on each get() call from three provider lookups: a
 * PlaybackRepository, the aliased player.repository PlaybackController, and a TokenTracker.
 */
package bralevo

import di.Factory
import app.drm.TokenTracker
import inject.InstanceProvider
import app.playback3.PlaybackErrorMapper
import player.PlayerModule
import repository.PlaybackRepository
import player.repository.PlaybackController as RelatedVideosRepository

class PlaybackPresenterProvider(
    val module: PlayerModule,
    val playbackRepositoryProvider: InstanceProvider<PlaybackRepository>,
    val analyticsProvider: InstanceProvider<RelatedVideosRepository>,
    val eventProvider: InstanceProvider<TokenTracker>
) : Factory<PlaybackErrorMapper> {

    override fun get(): PlaybackErrorMapper {
        // Providers are resolved in constructor-argument order. RelatedVideosRepository is an
        // import alias for player.repository.PlaybackController, not the playback.controller type.
        val playbackRepository = playbackRepositoryProvider.get()
        val relatedVideosRepository = analyticsProvider.get()
        val tokenTracker = eventProvider.get()
        return PlaybackErrorMapper(playbackRepository, relatedVideosRepository, tokenTracker)
    }
}
