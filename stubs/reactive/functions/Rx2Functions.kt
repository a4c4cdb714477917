package reactive.functions

// RxJava 2's functional interfaces under the short names the callers import (reactive.* is
// RxJava 2 here: the chains start at the Retrofit services and AuthRepository, which are RxJava 2).
typealias Callback<T, R> = io.reactivex.functions.Function<T, R>
typealias BiCallback<T1, T2, R> = io.reactivex.functions.BiFunction<T1, T2, R>
typealias Predicate<T> = io.reactivex.functions.Predicate<T>
typealias Action = io.reactivex.functions.Action
typealias Consumer2<T> = io.reactivex.functions.Consumer<T>
