/*
 * One factory class with two constructors serves two bindings. The AppModule-first constructor
 * sets caseIndex 0, and get() then builds a MetadataStore from a Context and Moshi. The
 * all-provider constructor sets caseIndex 1, and get() then builds an AdsRepository from a
 * Context, PlayApi and SchedulerProvider.
 */
package app.di2

import android.content.Context
import app.api.PlayApi
import app.config.MetadataStore
import app.playback.AdsRepository
import com.squareup.moshi.Moshi
import factories.Factory
import providers.InstanceProvider
import scheduler.SchedulerProvider

class ResourcesProvider : Factory<Any?> {
    /**
     * Set only by whichever constructor ran, and it decides the get() branch for the life of the
     * instance.
     */
    private val caseIndex: Int
    private val contextProvider: InstanceProvider<*>
    /**
     * Yields Moshi in case 0 and PlayApi in case 1. Each branch casts its result to the type it
     * needs.
     */
    private val serviceProvider: InstanceProvider<*>

    // Holds the module in case 0 and the schedulers provider otherwise.
    private val module: Any

    constructor(
        contextProvider: InstanceProvider<*>,
        serviceProvider: InstanceProvider<*>,
        module: InstanceProvider<*>
    ) {
        caseIndex = 1
        this.contextProvider = contextProvider
        this.serviceProvider = serviceProvider
        this.module = module
    }

    constructor(module: AppModule, contextProvider: InstanceProvider<*>, serviceProvider: InstanceProvider<*>) {
        caseIndex = 0
        this.module = module
        this.contextProvider = contextProvider
        this.serviceProvider = serviceProvider
    }

    override fun get(): Any? {
        return when (caseIndex) {
            0 -> MetadataStore(contextProvider.get() as Context, serviceProvider.get() as Moshi)
            else -> {
                val context = contextProvider.get() as Context
                val service = serviceProvider.get() as PlayApi
                // The cast back to InstanceProvider holds only because the case-1 constructor
                // stored a provider in module.
                val schedulers = (module as InstanceProvider<*>).get() as SchedulerProvider
                AdsRepository(context, service, schedulers)
            }
        }
    }
}
