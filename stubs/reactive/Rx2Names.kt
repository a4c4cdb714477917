package reactive

// RxJava 2's types and the single operators the shrinker inlined, under the short names the
// callers import: ChainedSource(single, fn) is single.flatMap(fn), MappedSource(single, fn) is
// single.map(fn).
typealias Single<T> = io.reactivex.Single<T>
typealias Observable<T> = io.reactivex.Observable<T>
typealias ChainedSource<T, R> = io.reactivex.internal.operators.single.SingleFlatMap<T, R>
typealias MappedSource<T, R> = io.reactivex.internal.operators.single.SingleMap<T, R>
