/*
 * Creates a provider's object by id: id 0 builds the analytics manager from the module's
 * application, and any other id returns the system default-zone clock.
 */
package app.di

import au.com.velsarex.adobeanalytics.ares.AresAdobeAnalyticsManagerImpl
import inject.Factory
import java.time.Clock

class ProviderFactory(
    val module: Any?,
    val providerId: Int
) : Factory<Any?> {

    override fun get(): Any? = when (providerId) {
        0 -> AresAdobeAnalyticsManagerImpl(
            (module as ApplicationModule).application)
        else -> Clock.systemDefaultZone()
    }
}
