/*
 * Index 0 creates a ProfileApi from the provided Retrofit. Any other index yields null.
 */
package app.di2

import androidx.lifecycle.e0_2
import app.api.ProfileApi
import factories.Factory
import playback.controller.PlaybackController
import providers.InstanceProvider
import retrofit2.Retrofit

class ProfileServiceProvider(private val module: Any, private val provider: InstanceProvider<*>, private val caseIndex: Int) : Factory<Any?> {
    override fun get(): Any? {
        return when (caseIndex) {
            0 -> {
                val retrofit = provider.get() as Retrofit
                val profileApi = retrofit.create(ProfileApi::class.java)
                e0_2.i(profileApi)
                profileApi
            }
            else -> {
                // The provider is still read and cast. If it does not yield a PlaybackController,
                // the call fails here instead of returning null.
                provider.get() as PlaybackController
                // No instance is bound for this player feature.
                null
            }
        }
    }
}
