package analytics

import io.reactivex.functions.Consumer

/**
 * A consumer whose [kind] selects what the value is handed to. Kind 1: the value is the error
 * of a sign-in exchange, handed to the error callback [target]. Kind 3: the value is a DRM token,
 * handed to the DRM session's token callback [target] (app.drm.DrmSessionController).
 */
class ConsumerDispatch(private val target: Any, private val kind: Int) : Consumer<Any> {
    override fun accept(value: Any) {
        when (kind) {
            3 -> (target as (String) -> Unit).invoke(value as String)
            else -> {
                @Suppress("UNCHECKED_CAST")
                (target as (Throwable) -> Unit).invoke(value as Throwable)
            }
        }
    }
}
