/*
 * Each invoke calls loadFunction for a fresh Single and returns it as an Observable.
 */
package utils

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

class ObservableLoader<T : Any>(
	private val loadFunction: Function0<Single<T>>
) : Function0<Observable<T>> {

    override fun invoke(): Observable<T> {
        return loadFunction().toObservable()
    }
}
