package app.dock

import android.view.MenuItem

import au.com.velsarex.widgets.docknavigationview.BottomNavigationViewIndicator
import au.com.velsarex.widgets.docknavigationview.DockNavigationView

/**
 * Passes the selected menu item on to the navigation view's listeners
 * and animates the indicator to that item.
 */
class NavigationItemListener(
    val navigationView: DockNavigationView,
    val indicator: BottomNavigationViewIndicator?
) : Function1<Any?, Boolean> {
    override fun invoke(p: Any?): Boolean {
        // Anything other than a MenuItem throws ClassCastException.
        val item = p as MenuItem

        // Notify the registered listeners
        navigationView.onNavigationItemSelectedListeners.forEach {
            it.invoke(item)
        }

        // Listeners are notified before the indicator moves. With no indicator, nothing is
        // animated.
        indicator?.moveIndicatorTo(item, true)

        // Always true, whatever the listeners return.
        return true
    }
}
