/*
 * Function object returning the Material navigation item icon view inside a view, or null.
 */
package analytics

import android.view.View

object IconViewFinder : (View) -> View? {
    override fun invoke(parentView: View): View? {
        return parentView.findViewById(com.google.android.material.R.id.navigation_bar_item_icon_view)
    }
}
