package app.snapshot

/**
 * A loaded value together with the state of its loading: LOADING, SUCCESS with the value, or
 * ERROR with the error it failed with. Some readers name the value data.
 */
data class ValueSnapshot<out T>(val status: ValueState, val value: T?, val error: Throwable?) {
    val data: T?
        get() = value
}
