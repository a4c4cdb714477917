package app.di.auth

import app.di.account.AuthModule
import app.di.base.Factory
import app.di2.AppModule
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import app.rx.Scheduler
import io.reactivex.schedulers.Schedulers
import scheduler.DefaultSchedulers
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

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
                val httpClientBuilder = OkHttpClient.Builder()

                // Request logging is switched off.
                val loggingInterceptor = HttpLoggingInterceptor()
                loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
                httpClientBuilder.addInterceptor(loggingInterceptor)

                val builder = Retrofit.Builder()
                // A null io scheduler fails here with a named NullPointerException rather than
                // being passed into RxCallAdapterFactory.
                val scheduler: Scheduler = Schedulers.io() ?: throw NullPointerException("scheduler == null")
                builder.addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(scheduler))

                // The converter is used in its lenient form.
                // Models without a generated adapter are read through Kotlin reflection (as in MoshiProvider).
                val converterFactory = MoshiConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build())
                builder.addConverterFactory(converterFactory.asLenient())
                // The token service takes its full address on every call (@Url); the base is a placeholder.
                builder.baseUrl("http://localhost/")
                builder.callFactory(httpClientBuilder.build())

                return builder.build()
            }

            else -> {
                val instance = instance as AppModule

                return DefaultSchedulers()
            }
        }
    }
}
