/*
 * Acts as a factory whose constructor fixes what get builds. The four-provider constructor sets
 * kind 0, and get then builds a ProfileSetupViewModel from its four providers. The AppModule
 * constructor sets kind 1, and get then builds an OkHttpClient with fixed timeouts, the auth
 * interceptor and the token authenticator. Each get call asks the providers again and builds a new
 * instance.
 */
package app.viewmodel

import app.auth2.AuthInterceptor
import app.auth2.TokenAuthenticator
import app.di2.AppModule
import app.network.NetworkSettings
import app.playback.ProfileConfigStore
import app.playback.UserPreferenceRepository
import app.config.ConfigResources
import scheduler.SchedulerProvider
import okhttp3.OkHttpClient
import factories.Factory
import providers.InstanceProvider
import java.util.concurrent.TimeUnit

/**
 * Provides a [ProfileSetupViewModel] (kind 0) or an HTTP client configured from [AppModule] (kind 1).
 */
class ViewModelFactory : Factory<Any> {

    val kind: Int
    val provider: InstanceProvider<*>
    val secondProvider: InstanceProvider<*>
    val thirdProvider: InstanceProvider<*>
    /**
     * Holds an InstanceProvider for kind 0 and an AppModule for kind 1. get casts it to match.
     */
    val source: Any

    constructor(
        provider: InstanceProvider<*>,
        secondProvider: InstanceProvider<*>,
        thirdProvider: InstanceProvider<*>,
        source: InstanceProvider<*>,
    ) {
        // Kind 0: the fourth provider, stored as source, supplies the SchedulerProvider.
        kind = 0
        this.provider = provider
        this.secondProvider = secondProvider
        this.thirdProvider = thirdProvider
        this.source = source
    }

    constructor(
        appModule: AppModule,
        provider: InstanceProvider<*>,
        secondProvider: InstanceProvider<*>,
        thirdProvider: InstanceProvider<*>,
    ) {
        // Kind 1: any kind other than 0 takes the HTTP client branch in get.
        kind = 1
        this.source = appModule
        this.provider = provider
        this.secondProvider = secondProvider
        this.thirdProvider = thirdProvider
    }

    override fun get(): Any {
        return when (kind) {
            0 -> {
                val resourcesRepository = provider.get() as ProfileConfigStore
                val userPreferenceRepository = secondProvider.get() as UserPreferenceRepository
                val configStorage = thirdProvider.get() as ConfigResources
                val schedulers = (source as InstanceProvider<*>).get() as SchedulerProvider
                ProfileSetupViewModel(resourcesRepository, userPreferenceRepository, configStorage, schedulers)
            }
            else -> {
                val appModule = source as AppModule
                val networkSettings = provider.get() as NetworkSettings
                val authInterceptor = secondProvider.get() as AuthInterceptor
                val tokenAuthenticator = thirdProvider.get() as TokenAuthenticator
                val builder = OkHttpClient.Builder()
                val unit = TimeUnit.SECONDS
                // 30 second timeouts
                builder.connectTimeout(30L, unit)
                builder.readTimeout(30L, unit)
                builder.writeTimeout(30L, unit)
                builder.addInterceptor(authInterceptor)
                // The authenticator handles authentication challenges in responses, while the
                // interceptor above sees every request.
                builder.authenticator(tokenAuthenticator)
                builder.build()
            }
        }
    }
}
