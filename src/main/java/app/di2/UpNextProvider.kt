/*
 * Index 0 creates a PlayApi, the type ResourcesProvider's case 1 reads, from the provided
 * Retrofit. Every other index attaches UP_NEXT to a PlaybackController and returns its
 * seekHandler.
 */
package app.di2

import androidx.lifecycle.e0_2
import app.api.PlayApi
import app.ui.effects.MediaType
import factories.Factory
import playback.controller.PlaybackController
import providers.InstanceProvider
import retrofit2.Retrofit

// caseIndex picks which binding this factory serves.
class UpNextProvider(private val module: Any, private val provider: InstanceProvider<*>, private val caseIndex: Int) : Factory<Any?> {
    override fun get(): Any? {
        return when (caseIndex) {
            0 -> {
                val retrofit = provider.get() as Retrofit
                val playApi = retrofit.create(PlayApi::class.java)
                e0_2.i(playApi)
                playApi
            }
            else -> {
                val controller = provider.get() as PlaybackController
                // Runs on every get() call, always before seekHandler is read.
                MediaType.UP_NEXT.attach(controller)
                controller.seekHandler
            }
        }
    }
}
