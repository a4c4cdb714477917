package app.di.auth

import app.di.account.AuthModule
import factories.Factory
import app.di2.AppModule
import app.net.HttpClient
import app.net.logging.LoggingInterceptor
import app.rest.CarouselViewHolder
import app.rest.json.JsonConverterFactory
import app.rest.rx.RxCallAdapterFactory
import app.rx.Scheduler
import app.rx.schedulers.RxSchedulers
import scheduler.DefaultSchedulers
import com.squareup.moshi.Moshi

/**
 * Binding 0 builds the auth API client. Every other id returns a new DefaultSchedulers.
 */
class ApiClientProvider(
    @JvmField val instance: Any?,
    @JvmField val factoryId: Int,
) : Factory<Any?> {
    override fun get(): Any? {
        when (factoryId) {
            0 -> {
                val instance = instance as AuthModule
                val httpClientBuilder = HttpClient.Builder()

                // Request logging is switched off.
                val loggingInterceptor = LoggingInterceptor(0)
                loggingInterceptor.level = LoggingInterceptor.Level.NONE
                httpClientBuilder.interceptors.add(loggingInterceptor)

                val builder = CarouselViewHolder.Builder()
                // A null io scheduler fails here with a named NullPointerException rather than
                // being passed into RxCallAdapterFactory.
                val scheduler: Scheduler = RxSchedulers.io ?: throw NullPointerException("scheduler == null")
                builder.callAdapterFactories.add(RxCallAdapterFactory(scheduler))

                // The converter is used in its lenient form.
                val converterFactory = JsonConverterFactory(Moshi.Builder().build(), false, false, false)
                builder.converterFactories.add(
                    JsonConverterFactory(
                        converterFactory.moshi,
                        true,
                        converterFactory.failOnUnknown,
                        converterFactory.serializeNulls,
                    )
                )
                builder.configure()
                builder.callFactory = HttpClient(httpClientBuilder)

                return builder.build()
            }

            else -> {
                val instance = instance as AppModule

                return DefaultSchedulers()
            }
        }
    }
}
