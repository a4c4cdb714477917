package rx

/** RxJava 2's Function under the short name app/kids imports (the kids page chain is RxJava 2). */
typealias Callback<T, R> = io.reactivex.functions.Function<T, R>
