/*
 * Groups a cookie jar that stores nothing with companion helpers: a lazy child-view sequence, a
 * fragment property factory, style attribute ID arrays and two state values built once.
 */
package app.view

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import au.com.velsarex.ares.R
import au.com.velsarex.utils.extensions.ViewLifecycleAwareProperty
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

// Keeps no cookies: nothing is saved and every request gets an empty list
class ViewUtils : CookieJar {

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {}

    override fun loadForRequest(url: HttpUrl): List<Cookie> = emptyList()

    companion object {
        // As a member extension of the companion, it can only be called where the companion is in
        // scope.
        fun ViewGroup.childrenSequence(): Sequence<View> {
            val group = this
            // Each iteration gets a new iterator, so the sequence can be walked more than once and
            // reads the children as they are at that time.
            return Sequence {
                ViewGroupIterator(group)
            }
        }

        // Each call builds a new property bound to this fragment.
        fun Fragment.viewLifecycleAwareProperty() = ViewLifecycleAwareProperty(this)

        // Framework attributes come before app attributes, here and in the other arrays.
        val minSizeAttrs = intArrayOf(
            android.R.attr.minWidth,
            android.R.attr.minHeight,
            R.attr.externalRouteEnabledDrawable,
            R.attr.externalRouteEnabledDrawableStatic,
            R.attr.mediaRouteButtonTint
        )

        val targetBottomNavAttrs = intArrayOf(R.attr.targetBottomNavigationView)
        // Eleven attributes, at positions 0 to 10.
        val bottomNavAttrs = intArrayOf(
            R.attr.bottomNavBackground,
            R.attr.bottomNavHeight,
            R.attr.bottomNavItemBackground,
            R.attr.bottomNavItemIconTint,
            R.attr.bottomNavItemTextColor,
            R.attr.bottomNavMarginBottom,
            R.attr.bottomNavMenu,
            R.attr.indicatorColor,
            R.attr.indicatorHeight,
            R.attr.mainContainerBottomMargin,
            R.attr.showBottomNavIndicator
        )
        val iconTextAttrs = intArrayOf(
            android.R.attr.gravity,
            android.R.attr.text,
            R.attr.iconSrc,
            R.attr.subText
        )

        val shadowAttrs = intArrayOf(
            R.attr.shadowColor,
            R.attr.shadowDx,
            R.attr.shadowDy,
            R.attr.shadowRadius,
            R.attr.textFontWeight
        )

        val flingSpeedAttrs = intArrayOf(R.attr.flingSpeed)

        // Same entries as shadowAttrs with android.R.attr.text added at the front, so each shadow
        // entry sits one position later.
        val shadowTextAttrs = intArrayOf(
            android.R.attr.text,
            R.attr.shadowColor,
            R.attr.shadowDx,
            R.attr.shadowDy,
            R.attr.shadowRadius,
            R.attr.textFontWeight
        )

        // Both values are computed once, when the companion object is initialized.
        val noneState = bg.x_2("NONE")
        val pendingState = bg.x_2("PENDING")
    }
}
