package functions

// RxJava 2's functional interfaces under the short names the callers import (their chains are the
// RxJava 2 ones of the Retrofit services, AuthRepository and UserPreferenceRepository).
typealias Callback<T, R> = io.reactivex.functions.Function<T, R>
typealias Consumer2<T> = io.reactivex.functions.Consumer<T>
typealias Runnable = io.reactivex.functions.Action
