/*
 * A factory that returns one of two objects depending on which constructor built it.
 */
package app.settings

import androidx.lifecycle.e0_2
import app.config.ConfigResources
import app.playback.UserPreferenceRepository
import di.Factory
import inject.InstanceProvider
import modules.PlayerModule
import playback.controller.PlaybackController

/**
 * Provides either a [PlayerConfigViewModel] or the player's playback repository, depending on [kind].
 */
class ViewModelFactory private constructor(
  val kind: Int,
  val provider: InstanceProvider<*>,
  val source: Any,
) : Factory<Any> {

  /**
   * The two-provider constructor selects kind 0, where source is another provider that supplies
   * the user preference repository.
   */
  constructor(provider : InstanceProvider<*>, source : InstanceProvider<*>) : this(0, provider, source)
  /**
   * The module constructor selects kind 1, where only provider is read.
   */
  constructor(source : PlayerModule, provider : InstanceProvider<*>) : this(1, provider, source)

  override fun get(): Any {
    return when (kind) {
      0 -> {
        // Each get() call builds a new PlayerConfigViewModel from fresh provider results.
        val result = provider.get() as ConfigResources
        (source as InstanceProvider<*>).get().let { userPreferenceRepository ->
          app.settings.PlayerConfigViewModel(result, userPreferenceRepository as UserPreferenceRepository)
        }
      }
      else -> {
        // The playback repository is taken from the controller and returned after being passed to
        // e0_2.i.
        val playbackController = provider.get() as PlaybackController
        val playbackRepository = playbackController.playbackRepository
        e0_2.i(playbackRepository)
        playbackRepository
      }
    }
  }
}
