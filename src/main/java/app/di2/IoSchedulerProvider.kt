package app.di2

import calladapter.RxCallAdapterFactory
import concurrency.IoSchedulers
import factories.Factory
import reactive.Scheduler

class IoSchedulerProvider(private val module: AppModule) : Factory<Any?> {
    override fun get(): Any? {
        // Throws before RxCallAdapterFactory is built if IoSchedulers.io is null.
        val scheduler: Scheduler = IoSchedulers.io ?: throw NullPointerException("scheduler == null")
        return RxCallAdapterFactory(scheduler)
    }
}
