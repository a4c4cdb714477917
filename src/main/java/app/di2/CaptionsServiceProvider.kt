/*
 * Index 0 creates a VideoService from the provided Retrofit. Every other index takes a
 * PlaybackController, attaches CLOSED_CAPTIONS to it and returns its qualityPicker.
 */
package app.di2

import androidx.lifecycle.e0_2
import app.api.VideoService
import app.ui.effects.MediaType
import factories.Factory
import playback.controller.PlaybackController
import providers.InstanceProvider
import retrofit2.Retrofit

class CaptionsServiceProvider(private val module: Any, private val provider: InstanceProvider<*>, private val caseIndex: Int) : Factory<Any?> {
    override fun get(): Any? {
        return when (caseIndex) {
            0 -> {
                val retrofit = provider.get() as Retrofit
                val videoService = retrofit.create(VideoService::class.java)
                e0_2.i(videoService)
                videoService
            }
            else -> {
                val controller = provider.get() as PlaybackController
                // Runs on every get() call and before qualityPicker is read, so repeated lookups
                // attach again.
                MediaType.CLOSED_CAPTIONS.attach(controller)
                controller.qualityPicker
            }
        }
    }
}
