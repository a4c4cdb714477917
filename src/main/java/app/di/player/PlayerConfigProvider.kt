package app.di.player

import factories.Factory
import providers.InstanceProvider
import app.media.YouboraManager
import app.playback.AdsRepository
import app.playback.CastPlaybackController
import app.playback.ContentRepository
import app.playback.PlaybackPreferences
import player.PlayerModule
import playback.controller.PlaybackController

/**
 * Every get builds a new PlaybackController. All five providers are resolved first, so a failure
 * in any of them stops the controller from being created.
 */
class PlayerConfigProvider(
    @JvmField val module: PlayerModule,
    @JvmField val playbackRepository: InstanceProvider<CastPlaybackController>,
    @JvmField val playerContentRepository: InstanceProvider<ContentRepository>,
    @JvmField val playerSettingsRepository: InstanceProvider<PlaybackPreferences>,
    @JvmField val youboraManager: InstanceProvider<YouboraManager>,
    @JvmField val adsRepository: InstanceProvider<AdsRepository>,
) : Factory<Any?> {
    override fun get(): Any? {
        val playbackRepository = playbackRepository.get()
        val playerContentRepository = playerContentRepository.get()
        val playerSettingsRepository = playerSettingsRepository.get()
        val youboraManager = youboraManager.get()
        val adsRepository = adsRepository.get()

        // Several player features are backed by the same repositories.
        val playerConfig = PlaybackController(playbackRepository)
        // The RELATED_VIDEOS and STILL_WATCHING bindings return these fields. As a result, both
        // receive this same content repository instance, as do contentRepository and
        // contentSource.
        playerConfig.relatedVideosRepository = playerContentRepository
        playerConfig.contentRepository = playerContentRepository
        playerConfig.stillWatchingRepository = playerContentRepository
        playerConfig.settingsRepository = playerSettingsRepository
        playerConfig.preferencesRepository = playerSettingsRepository
        playerConfig.playbackSettings = playerSettingsRepository
        playerConfig.playerSettings = playerSettingsRepository
        playerConfig.contentSource = playerContentRepository
        playerConfig.youboraManager = youboraManager
        playerConfig.castPlaybackRepository = playbackRepository
        playerConfig.castRepository = playbackRepository
        playerConfig.adsRepository = adsRepository
        return playerConfig
    }
}
