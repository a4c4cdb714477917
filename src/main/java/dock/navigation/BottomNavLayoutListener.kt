/*
 * One-shot layout listener: on the first layout change of the view it is attached to, it removes
 * itself and applies the icon size to the owning fragment's bottom navigation view.
 */
package dock.navigation

import android.view.View
import analytics.applyIconSize

internal class BottomNavLayoutListener(private val owner: DockNavigationFragment) :
    View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        view.removeOnLayoutChangeListener(this)
        with(owner) {
            bottomNavigationView.applyIconSize()
        }
    }
}
