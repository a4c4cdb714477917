/*
 * Supplies the system clock in the device's default time zone, passed through checkProvidesNotNull
 * first.
 */
package app.di.player

import androidx.lifecycle.e0_2.i as checkProvidesNotNull
import platform.ProviderModule
import app.inject.Factory
import java.time.Clock

class ClockProvider(
    val module: ProviderModule
) : Factory<Any?> {
    override fun get(): Any {
        return Clock.systemDefaultZone().also { checkProvidesNotNull(it) }
    }
}
