package app.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * A LiveData's value as Compose state, for content written as (Composer, Int) -> Unit: the holder
 * is remembered in the composition, observes the LiveData while it is remembered and stops when
 * the composition forgets it.
 */
fun <T> observeState(data: LiveData<T>, composer: Composer): State<T?> {
    val remembered = composer.rememberedValue()
    @Suppress("UNCHECKED_CAST")
    val holder = if (remembered is LiveDataState<*> && remembered.data === data) {
        remembered as LiveDataState<T>
    } else {
        LiveDataState(data).also { composer.updateRememberedValue(it) }
    }
    return holder.state
}

private class LiveDataState<T>(val data: LiveData<T>) : RememberObserver, Observer<T> {
    val state: MutableState<T?> = mutableStateOf(data.value)

    override fun onChanged(value: T) {
        state.value = value
    }

    override fun onRemembered() {
        data.observeForever(this)
    }

    override fun onForgotten() {
        data.removeObserver(this)
    }

    override fun onAbandoned() = Unit
}
