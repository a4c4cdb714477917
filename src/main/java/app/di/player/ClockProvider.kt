package app.di.player

import androidx.lifecycle.checkProvidesNotNull
import app.di.module.CoreModule
import app.inject.Factory
import `j$`.time.Clock

class ClockProvider(
    val module: CoreModule
) : Factory {
    override fun get(): Any {
        return Clock.systemDefaultZone().also { checkProvidesNotNull(it) }
    }
}
