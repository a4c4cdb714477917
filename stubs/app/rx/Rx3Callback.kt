package app.rx

/** RxJava 3's Function under the short name app/genre/MultiCallback.kt imports (its chain is RxJava 3). */
typealias Callback<T, R> = io.reactivex.rxjava3.functions.Function<T, R>
