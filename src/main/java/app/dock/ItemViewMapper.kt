/*
 * Maps a value to the children of a BottomNavigationItemView.
 */
package app.dock

import app.view.ViewUtils

import com.google.android.material.bottomnavigation.BottomNavigationItemView

/**
 * Maps a BottomNavigationItemView to its children.
 */
object ItemViewMapper : Function1<Any?, Any?> {
    /**
     * A null or any other type fails the cast with an exception.
     */
    override fun invoke(p0: Any?): Any? = with(ViewUtils) { (p0 as BottomNavigationItemView).childrenSequence() }
}
