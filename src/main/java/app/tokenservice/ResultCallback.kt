package app.tokenservice

/** The outcome of a token-service call: a value, or the error that stopped it. */
interface ResultCallback<T, E> {
    fun onSuccess(value: T)
    fun onError(error: E)
}
