package app.functional

import ye.d_2

/**
 * Lets a lambda serve as d_2; accept forwards each non-null t to action.
 */
class ConsumerAdapter<T : Any>(private val action: (T) -> Unit) : d_2<T> {
    override fun accept(t: T) = action(t)
}
