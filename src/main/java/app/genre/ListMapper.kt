/*
 * Applies the given mapper to a list (kind 0) or a Home (other kinds), then casts its result to
 * List. A result that is not a list throws.
 */
package app.genre

import au.com.velsarex.network.model.home.Home
import io.reactivex.functions.Function

class ListMapper(private val kind: Int, private val mapper: Function1<Any?, Any?>) : Function<Any?, Any?> {

    override fun apply(t: Any): Any? = when (kind) {
        0 -> mapper.invoke(t as List<*>) as List<*>
        else -> mapper.invoke(t as Home) as List<*>
    }

}
