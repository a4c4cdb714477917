package app.dock

import android.view.ViewGroup

/**
 * Matches instances of ViewGroup.
 */
object ViewGroupPredicate : Function1<Any?, Boolean> {
    /**
     * Null gives false, since null is an instance of no type.
     */
    override fun invoke(p1: Any?): Boolean = p1 is ViewGroup
}
