package utils

import ue.Observable

class ObservableLoader<T>(
	private val loadFunction: Function0<ue.l_2<T>>
) : Function0<Observable<T>> {

    /**
     * Each call runs loadFunction afresh and converts the result to an Observable.
     */
    override fun invoke(): Observable<T> {
        return loadFunction().toObservable()
    }
}
