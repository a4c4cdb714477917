package reactive.single

// RxJava 2's single operators under the short names the callers import: ChainedSource(single, fn)
// is single.flatMap(fn), MappedSource(single, fn) is single.map(fn); SourceProvider is the Single
// a repository hands out.
typealias ChainedSource<T, R> = io.reactivex.internal.operators.single.SingleFlatMap<T, R>
typealias MappedSource<T, R> = io.reactivex.internal.operators.single.SingleMap<T, R>
typealias SourceProvider<T> = io.reactivex.Single<T>
