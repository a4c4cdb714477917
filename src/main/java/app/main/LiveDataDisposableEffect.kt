package app.main

import androidx.lifecycle.LiveData
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import kotlin.jvm.internal.Lambda

/**
 * Disposable effect body: observes [data] into [state] and returns the
 * result that removes the observer again when the effect is disposed.
 */
class LiveDataDisposableEffect(
    @JvmField val data: LiveData<Any?>,
    @JvmField val lifecycleOwner: LifecycleOwner,
    @JvmField val state: MutableState<Any?>
) : Lambda<Any>(1), Function1<DisposableEffectScope, Any> {
    override fun invoke(scope: DisposableEffectScope): Any {
        // Mode 0 makes the handler write each delivered value into state.
        val observer = MultiActionHandler(state, 0)
        data.observe(lifecycleOwner, observer)
        // The same observer instance is handed over so that disposal removes exactly this
        // registration.
        return ObserverRemover(data, observer)
    }
}
