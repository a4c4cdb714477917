/*
 * Builds a PlaybackController around a CastPlaybackController and then fills its repository fields
 * from five providers. All five are read before the controller exists, so a failing provider or
 * cast stops the build before any field is set. Other factories read fields back from this
 * controller: PlayerStateProvider returns relatedVideosRepository, and AuthHeaderProvider returns
 * stillWatchingRepository.
 */
package app.di.player

import app.di.base.Factory
import app.di.providers.InstanceProvider
import app.media.YouboraManager
import app.playback.AdsRepository
import app.playback.CastPlaybackController
import app.playback.ContentRepository
import app.playback.PlaybackPreferences
import player.PlayerModule
import app.player.PlaybackController

class PlayerConfigProvider(
    @JvmField val module: PlayerModule,
    @JvmField val playbackRepository: InstanceProvider<*>,
    @JvmField val playerContentRepository: InstanceProvider<*>,
    @JvmField val playerSettingsRepository: InstanceProvider<*>,
    @JvmField val youboraManager: InstanceProvider<*>,
    @JvmField val adsRepository: InstanceProvider<*>,
) : Factory<Any?> {
    override fun get(): Any? {
        val playbackRepository = playbackRepository.get() as CastPlaybackController
        val playerContentRepository = playerContentRepository.get() as ContentRepository
        val playerSettingsRepository = playerSettingsRepository.get() as PlaybackPreferences
        val youboraManager = youboraManager.get() as YouboraManager
        val adsRepository = adsRepository.get() as AdsRepository

        // Several player features are backed by the same repositories.
        val playerConfig = PlaybackController(playbackRepository)
        // One ContentRepository object fills relatedVideosRepository, contentRepository,
        // stillWatchingRepository and contentSource, so state held in it is seen through all four.
        playerConfig.relatedVideosRepository = playerContentRepository
        playerConfig.contentRepository = playerContentRepository
        playerConfig.stillWatchingRepository = playerContentRepository
        // Likewise, one PlaybackPreferences instance backs the four settings fields set here.
        playerConfig.settingsRepository = playerSettingsRepository
        playerConfig.preferencesRepository = playerSettingsRepository
        playerConfig.playbackSettings = playerSettingsRepository
        playerConfig.playerSettings = playerSettingsRepository
        playerConfig.contentSource = playerContentRepository
        playerConfig.youboraManager = youboraManager
        // The cast controller given to the constructor is also stored in these two fields.
        playerConfig.castPlaybackRepository = playbackRepository
        playerConfig.castRepository = playbackRepository
        playerConfig.adsRepository = adsRepository
        return playerConfig
    }
}
