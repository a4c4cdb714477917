/*
 * Builds one of three objects, chosen by caseIndex, from a single shared provider. Cases 0 and 1
 * read a Retrofit and create a service interface from it. Any other index wraps the provider's
 * SharedPreferences in a SessionStatsStore.
 */
package app.di2

import android.content.SharedPreferences
import androidx.lifecycle.e0_2
import app.api.CdnService
import app.api.ConfigApi
import factories.Factory
import providers.InstanceProvider
import retrofit2.Retrofit
import valsarex.SessionStatsStore

class ApiServiceProvider(private val module: Any, private val provider: InstanceProvider<*>, private val caseIndex: Int) :
    Factory<Any?> {
    override fun get(): Any? {
        // Any index other than 0 or 1, such as 2 or -1, falls to the SessionStatsStore branch, so
        // the provider must then yield SharedPreferences.
        return when (caseIndex) {
            0 -> {
                val retrofit = provider.get() as Retrofit
                val cdnService = retrofit.create(CdnService::class.java)
                e0_2.i(cdnService)
                cdnService
            }
            1 -> {
                val retrofit = provider.get() as Retrofit
                val configApi = retrofit.create(ConfigApi::class.java)
                e0_2.i(configApi)
                configApi
            }
            else -> SessionStatsStore(provider.get() as SharedPreferences)
        }
    }
}
