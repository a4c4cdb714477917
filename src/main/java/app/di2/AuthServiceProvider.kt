/*
 * Serves three bindings from one provider, chosen by caseIndex. Index 0 creates a HomeApi from a
 * Retrofit, and 1 wraps an AuthRepository in a TokenAuthenticator. Any other index returns the
 * videoRenderer of an existing PlaybackController.
 */
package app.di2

import androidx.lifecycle.e0_2
import app.api.HomeApi
import app.auth.AuthRepository
import app.auth2.TokenAuthenticator
import factories.Factory
import playback.controller.PlaybackController
import providers.InstanceProvider
import retrofit2.Retrofit

class AuthServiceProvider(private val module: Any, private val provider: InstanceProvider<*>, private val caseIndex: Int) : Factory<Any?> {
    override fun get(): Any? {
        return when (caseIndex) {
            0 -> {
                val retrofit = provider.get() as Retrofit
                val homeApi = retrofit.create(HomeApi::class.java)
                e0_2.i(homeApi)
                homeApi
            }
            // A new TokenAuthenticator is built on each get() call.
            1 -> TokenAuthenticator(provider.get() as AuthRepository)
            else -> (provider.get() as PlaybackController).videoRenderer
        }
    }
}
