/*
 * Adapts a no-argument Kotlin lambda to RxJava's Action interface.
 */
package app.functional

import io.reactivex.rxjava3.functions.Action

class RunnableAdapter(private val action: () -> Unit) : Action {
    override fun run() = action()
}
