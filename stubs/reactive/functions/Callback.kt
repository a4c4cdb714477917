package reactive.functions

/** RxJava 2's Function under the short name the callers import (reactive.* is RxJava 2 here). */
typealias Callback<T, R> = io.reactivex.functions.Function<T, R>
