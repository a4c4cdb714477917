package appmodule

import app.di2.AppModule
import factories.Factory
import time.Clock2
import time.SystemClock

/** The component's clock for stored dates (config cache age, rate-us prompt): the wall clock. */
class ClientInfoFactory(val module: AppModule) : Factory<Clock2> {
    override fun get(): Clock2 = SystemClock()
}
