/*
 * Returns the PlaybackController's stateHolder as the RxSchedulerProvider, after first passing it
 * to e0_2.i.
 */
package bralevo

import androidx.lifecycle.e0_2
import di.Factory
import inject.InstanceProvider
import playback.controller.PlaybackController
import player.PlayerModule
import utils.RxSchedulerProvider

class PlayerLifecycleProvider(
    val module: PlayerModule,
    val playerConfigProvider: InstanceProvider<PlaybackController>
) : Factory<RxSchedulerProvider> {

    override fun get(): RxSchedulerProvider {
        val playerConfig = playerConfigProvider.get()
        val schedulerProvider = playerConfig.stateHolder
        // Because this call runs before the return, its effect on the value happens before any
        // caller receives it.
        e0_2.i(schedulerProvider)
        return schedulerProvider
    }
}
