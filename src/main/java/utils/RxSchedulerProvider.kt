/*
 * Supplies the standard RxJava io and computation schedulers and the Android main-thread scheduler
 * through the PlayerEngine interface.
 */
package utils

import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import ue.Scheduler

class RxSchedulerProvider : PlayerEngine {
	override fun ioScheduler(): Scheduler = Schedulers.io()

	override fun mainThreadScheduler(): Scheduler = AndroidSchedulers.mainThread()

	override fun computationScheduler(): Scheduler = Schedulers.computation()
}
