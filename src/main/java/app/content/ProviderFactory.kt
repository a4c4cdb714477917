/*
 * One Factory class makes two unrelated products, chosen by the constructor that was called. With
 * id 0, get() builds a ContentViewModel from four providers. With id 1, it builds a Retrofit
 * instance from an AppModule plus providers for the HTTP client, call adapter factory and
 * converter factory. Both modes share the same fields with different meanings, so get() casts each
 * field according to id. Every get() call asks the providers again and builds a new object.
 */
package app.content

import factories.Factory
import providers.InstanceProvider
import app.api.ResourceConfig
import app.di2.AppModule
import app.environment.EnvironmentPrefs
import app.playback.HomeContentRepository
import app.playback.QualityOptionsRepository
import scheduler.SchedulerProvider

import android.content.Context
import java.util.Objects

import okhttp3.OkHttpClient
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Retrofit

class ProviderFactory : Factory<Any> {

    /**
     * Set only by the constructors, to 0 or 1; get() treats any value other than 0 as the Retrofit
     * mode.
     */
    val id: Int
    val firstProvider: InstanceProvider<*>
    val secondProvider: InstanceProvider<*>
    val thirdProvider: InstanceProvider<*>
    /**
     * Holds the metadata InstanceProvider in mode 0 and the AppModule itself in mode 1.
     */
    val dependency: Any

    constructor(
        homeContentRepository: InstanceProvider<*>,
        schedulersProvider: InstanceProvider<*>,
        qualityOptionsRepository: InstanceProvider<*>,
        metadata: InstanceProvider<*>
    ) {
        id = 0
        firstProvider = homeContentRepository
        secondProvider = schedulersProvider
        thirdProvider = qualityOptionsRepository
        dependency = metadata
    }

    constructor(
        module: AppModule,
        httpClient: InstanceProvider<*>,
        callAdapterFactory: InstanceProvider<*>,
        converterFactory: InstanceProvider<*>
    ) {
        id = 1
        dependency = module
        firstProvider = httpClient
        secondProvider = callAdapterFactory
        thirdProvider = converterFactory
    }

    override fun get(): Any {
        return when (id) {
            0 -> {
                val homeContentRepository = firstProvider.get() as HomeContentRepository
                val schedulersProvider = secondProvider.get() as SchedulerProvider
                val qualityOptionsRepository = thirdProvider.get() as QualityOptionsRepository
                // In mode 0, dependency is a provider, so get() is called on it before casting the
                // result to ResourceConfig.
                val metadata = (dependency as InstanceProvider<*>).get() as ResourceConfig
                ContentViewModel(homeContentRepository, schedulersProvider, qualityOptionsRepository, metadata)
            }
            else -> {
                // The Retrofit instance is provided on behalf of the app module
                dependency as AppModule
                val httpClient = firstProvider.get() as OkHttpClient
                val callAdapterFactory = secondProvider.get() as CallAdapter.Factory
                val converterFactory = thirdProvider.get() as Converter.Factory
                val builder = Retrofit.Builder()
                // callAdapterFactories() returns the builder's own modifiable list, so adding to
                // it registers the factory.
                val callAdapterFactories = builder.callAdapterFactories()
                Objects.requireNonNull(callAdapterFactory, "factory == null")
                callAdapterFactories.add(callAdapterFactory)
                val converterFactories = builder.converterFactories()
                Objects.requireNonNull(converterFactory, "factory == null")
                converterFactories.add(converterFactory)
                // Calls take their full address (@Url); a relative one (a related page's "private..."
                // link) is read against the environment's base address.
                val prefs = dependency.application.getSharedPreferences(EnvironmentPrefs.PREFS_NAME, Context.MODE_PRIVATE)
                builder.baseUrl(EnvironmentPrefs(prefs, true).baseUrl + "/")
                Objects.requireNonNull(httpClient, "client == null")
                builder.client(httpClient)
                // build() fails if no base URL has been set, so baseUrl has to be called before
                // it.
                builder.build()
            }
        }
    }
}
