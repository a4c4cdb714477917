package app.dock

import android.widget.TextView

/**
 * Matches instances of TextView.
 */
object TextViewPredicate : Function1<Any?, Boolean> {
    /**
     * Null gives false, since null is an instance of no type.
     */
    override fun invoke(p1: Any?): Boolean = p1 is TextView
}
