/*
 * Supplies RxJava schedulers through SchedulerProvider: computation and I/O work go to the
 * standard Schedulers pools, and UI work goes to the Android main thread.
 */
package scheduler

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class DefaultSchedulers : SchedulerProvider {
    override fun computationScheduler(): Scheduler {
        return Schedulers.computation()
    }

    override fun ioScheduler(): Scheduler {
        return Schedulers.io()
    }

    override fun mainThreadScheduler(): Scheduler {
        return AndroidSchedulers.mainThread()
    }
}
