/*
 * Maps a value to the children of a BottomNavigationMenuView.
 */
package app.dock

import app.view.ViewUtils

import com.google.android.material.bottomnavigation.BottomNavigationMenuView

/**
 * Maps a BottomNavigationMenuView to its children.
 */
object MenuViewMapper : Function1<Any?, Any?> {
    /**
     * A null or any other type fails the cast with an exception.
     */
    override fun invoke(p0: Any?): Any? = with(ViewUtils) { (p0 as BottomNavigationMenuView).childrenSequence() }
}
