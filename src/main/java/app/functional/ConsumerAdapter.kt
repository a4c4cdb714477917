/*
 * Adapts a Kotlin lambda to RxJava's Consumer interface.
 */
package app.functional

import io.reactivex.rxjava3.functions.Consumer

class ConsumerAdapter<T : Any>(private val action: (T) -> Unit) : Consumer<T> {
    override fun accept(t: T) = action(t)
}
