package app.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.l_2
import j0.b1_2
import j0.l0_2
import kotlin.jvm.internal.Lambda

/**
 * Disposable effect body: observes [data] into [state] and returns the
 * result that removes the observer again when the effect is disposed.
 */
class LiveDataDisposableEffect(
    @JvmField val data: LiveData<Any?>,
    @JvmField val lifecycleOwner: l_2,
    @JvmField val state: b1_2<Any?>
) : Lambda<Any>(1), Function1<l0_2, Any> {
    override fun invoke(scope: l0_2): Any {
        // Mode 0 makes the handler write each delivered value into state.
        val observer = MultiActionHandler(state, 0)
        data.e(lifecycleOwner, observer)
        // The same observer instance is handed over so that disposal removes exactly this
        // registration.
        return ObserverRemover(data, observer)
    }
}
