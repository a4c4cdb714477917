package app.watchlist

import au.com.velsarex.network.model.home.Home
import io.reactivex.functions.Function as Callback

/**
 * Applies [transform] to a list (mode 0) or to a [Home] page (other modes) and returns the resulting list.
 */
class ListMapper(val mode: Int, val transform: Function1<Any?, Any?>) : Callback<Any?, Any?> {

    /**
     * Mode 0 needs List input and other modes need Home. The result must be a List, or the cast
     * throws.
     */
    override fun apply(value: Any): Any? = when (mode) {
        0 -> transform.invoke(value as List<*>) as List<*>
        else -> transform.invoke(value as Home) as List<*>
    }
}
