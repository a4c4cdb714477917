/*
 * Applies the stored mapper to a List when returnType is 0, or to a Home for any other value, and
 * casts the result to List. Input of the wrong type throws ClassCastException.
 */
package home

import au.com.velsarex.network.model.home.Home

class MappingFunction(private val returnType: Int, private val mapper: Function1<*, *>) : io.reactivex.rxjava3.functions.Function<Any, Any> {

    @Suppress("UNCHECKED_CAST")
    override fun apply(t: Any): Any {
        val function = mapper as (Any?) -> Any?
        return when (returnType) {
            0 -> {
                function(t as List<*>) as List<*>
            }
            else -> {
                function(t as Home) as List<*>
            }
        }
    }

}
