/*
 * Defers loading: each invoke calls loadFunction again and turns its Observable into a Flowable
 * with the given backpressure strategy.
 */
package utils

import ue.BackpressureStrategy
import ue.Flowable
import io.reactivex.rxjava3.core.Observable

class FlowableLoader<T : Any>(
	private val loadFunction: Function0<Observable<T>>,
	private val backPressure: BackpressureStrategy
) : Function0<Flowable<T>> {

    override fun invoke(): Flowable<T> {
        return loadFunction().toFlowable(backPressure)
    }
}
