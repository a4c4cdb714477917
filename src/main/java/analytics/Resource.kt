package analytics

/**
 * The state of something the screens load: loading, its data, or the error it failed with.
 */
sealed class Resource<out T> {
    object Loading : Resource<Nothing>()

    /** Data is at hand; Success is the loaded kind of it. */
    open class Data<out T>(val data: T) : Resource<T>()

    class Success<out T>(data: T) : Data<T>(data)

    class Error(val error: Throwable) : Resource<Nothing>()
}
