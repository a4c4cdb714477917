/*
 * Tests whether a value is a BottomNavigationItemView; null gives false.
 */
package app.dock

import com.google.android.material.bottomnavigation.BottomNavigationItemView

/**
 * Matches instances of BottomNavigationItemView.
 */
object ItemViewPredicate : Function1<Any?, Boolean> {
    override fun invoke(p1: Any?): Boolean = p1 is BottomNavigationItemView
}
