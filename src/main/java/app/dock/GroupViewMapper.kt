package app.dock

import android.view.ViewGroup

import app.view.ViewUtils

/**
 * Maps a ViewGroup to its children.
 */
object GroupViewMapper : Function1<Any?, Any?> {
    /**
     * Null or any other type throws ClassCastException, so check with ViewGroupPredicate first.
     */
    override fun invoke(p1: Any?): Any? = with(ViewUtils) { (p1 as ViewGroup).childrenSequence() }
}
