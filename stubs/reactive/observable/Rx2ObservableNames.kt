package reactive.observable

import io.reactivex.ObservableSource
import io.reactivex.Single

// RxJava 2's observable operators under the short names the callers import:
// ThrottledObservable(source, fn) is source.map(fn); SingleFromObservable(source) is
// Single.fromObservable(source) (its only item, or an error when there is none or more than one).
typealias ThrottledObservable<T, R> = io.reactivex.internal.operators.observable.ObservableMap<T, R>

@Suppress("FunctionName")
fun <T> SingleFromObservable(source: ObservableSource<T>): Single<T> = Single.fromObservable(source)
