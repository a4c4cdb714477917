package app.di.player

import android.content.Context
import androidx.lifecycle.e0_2.i as checkProvidesNotNull
import app.auth.network.TokenService
import platform.ProviderModule
import app.di.account.AuthModule
import app.inject.Factory
import app.provider.InstanceProvider
import app.rest.RestClient
import com.google.android.play.core.appupdate.AppUpdateManagerFactory

/**
 * switchId 0 builds the update manager from a ProviderModule and a Context. Any other value builds a
 * TokenService from a AuthModule and a RestClient. Every cast throws ClassCastException on a
 * type mismatch.
 */
class AppServiceProvider(
    val module: Any,
    val contextProvider: InstanceProvider<*>,
    val switchId: Int
) : Factory<Any?> {
    override fun get(): Any {
        when (switchId) {
            0 -> {
                val module = this.module as ProviderModule
                val ctx = contextProvider.get() as Context
                val provided = AppUpdateManagerFactory
                    .create(ctx)
                checkProvidesNotNull(provided)
                return provided
            }

            else -> {
                val module = this.module as AuthModule
                val retrofit = contextProvider.get() as RestClient
                val provided = retrofit.create(TokenService::class.java)

                checkProvidesNotNull(provided)
                return provided
            }
        }
    }
}
