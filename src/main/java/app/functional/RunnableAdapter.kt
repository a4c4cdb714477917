package app.functional

import ye.a_2

/**
 * Lets a Kotlin lambda be passed where a_2 is expected; run() invokes it.
 */
class RunnableAdapter(private val action: () -> Unit) : a_2 {
    override fun run() = action()
}
