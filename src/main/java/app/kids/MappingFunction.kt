/*
 * Applies a stored mapper to a list or a Home, chosen by type, and casts the result to a list.
 */
package app.kids

import au.com.velsarex.network.model.home.Home
import io.reactivex.functions.Function as Callback

class MappingFunction(private val type: Int, private val mapper: Function1<*, *>) : Callback<Any, List<*>> {

    @Suppress("UNCHECKED_CAST")
    override fun apply(t: Any): List<*> {
        val function = mapper as (Any) -> Any?
        return when (type) {
            0 -> function(t as List<*>) as List<*>
            1 -> function(t as List<*>) as List<*>
            else -> function(t as Home) as List<*>
        }
    }
}
