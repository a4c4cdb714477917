/*
 * Index 0 creates a MetadataApi from the provided Retrofit. Any other index attaches DIAGNOSTICS
 * to a PlaybackController and returns that controller's errorHandler.
 */
package app.di2

import androidx.lifecycle.e0_2
import app.api.MetadataApi
import app.ui.effects.MediaType
import factories.Factory
import playback.controller.PlaybackController
import providers.InstanceProvider
import retrofit2.Retrofit

class DiagnosticsProvider(private val module: Any, private val provider: InstanceProvider<*>, private val caseIndex: Int) : Factory<Any?> {
    override fun get(): Any? {
        return when (caseIndex) {
            0 -> {
                val retrofit = provider.get() as Retrofit
                // MetadataApi is the service type that MetadataRepositoryProvider takes as its
                // first input.
                val metadataApi = retrofit.create(MetadataApi::class.java)
                e0_2.i(metadataApi)
                metadataApi
            }
            else -> {
                val controller = provider.get() as PlaybackController
                // Runs on every get() call, always before errorHandler is read.
                MediaType.DIAGNOSTICS.attach(controller)
                controller.errorHandler
            }
        }
    }
}
