/*
 * Supplies a Retrofit call adapter factory whose RxJava calls subscribe on the io scheduler by
 * default.
 */
package app.di2

import reactive.Scheduler
import io.reactivex.schedulers.Schedulers
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import factories.Factory

class IoSchedulerProvider(private val module: AppModule) : Factory<Any?> {
    override fun get(): Any? {
        // The elvis throw turns a null scheduler into an NPE with a named message.
        val scheduler: Scheduler = Schedulers.io() ?: throw NullPointerException("scheduler == null")
        return RxJava2CallAdapterFactory.createWithScheduler(scheduler)
    }
}
