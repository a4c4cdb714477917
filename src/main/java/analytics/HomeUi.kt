/*
 * Shared UI helpers: lazily loaded fonts, a builder that turns a Title into a styled multi-line
 * CharSequence, a linear gradient factory, a network check, a bounds-checked list lookup, bottom
 * navigation icon sizing and a dispose that tolerates null. Each lazy is resolved only on its
 * first `.value`, so AppContext.instance must be ready by then. Apart from those lazies, the
 * functions share no state.
 */
package analytics

import fonts.loadGibsonLight
import fonts.loadGibsonMedium
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import android.view.ViewGroup
import au.com.velsarex.ares.R
import au.com.velsarex.network.model.home.Title
import au.com.velsarex.widgets.docknavigationview.BottomNavigationView
import app.view.ViewUtils.Companion.childrenSequence
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import app.content.model.ImageSize
import base.AppContext
import androidx.core.content.res.ResourcesCompat
import io.reactivex.rxjava3.disposables.Disposable
import x9.TextStyle

/**
 * Each font loads once on first access; `!!` throws if the font resource can't be resolved.
 */
val boldTypeface = lazy { TextStyle(ResourcesCompat.getFont(AppContext.instance, R.font.gibson_bold)!!) }
val defaultFont = lazy { AppContext.instance.loadGibsonLight() }
val alternateFont = lazy { AppContext.instance.loadGibsonMedium() }
val semiBoldTypeface = lazy { TextStyle(ResourcesCompat.getFont(AppContext.instance, R.font.gibson_semi_bold)!!) }
val regularTypeface = lazy { TextStyle(ResourcesCompat.getFont(AppContext.instance, R.font.gibson_regular)!!) }

/**
 * With no lines, the whole text gets the default size span. Otherwise each line gets a span chosen
 * by its ImageSize and is followed by a newline. For example, LARGE "A" and SMALL "B" build
 * "A\nB\n".
 */
fun Title.buildTitle(): CharSequence {
    val titleBuilder = SpannableStringBuilder()
    val style = defaultFont.value
    val start = titleBuilder.length
    val titles = lines
    if (titles.isNullOrEmpty()) {
        titleBuilder.append(text, TextAppearanceSpan(AppContext.instance, R.style.FocusedTileTitleSizeDefault), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    } else {
        titles.map {
            val titleSpan = when(it.size) {
                ImageSize.LARGE -> TextAppearanceSpan(AppContext.instance, R.style.FocusedTileTitleSizeLarge)
                ImageSize.MEDIUM -> TextAppearanceSpan(AppContext.instance, R.style.FocusedTileTitleSizeMedium)
                ImageSize.SMALL -> TextAppearanceSpan(AppContext.instance, R.style.FocusedTileTitleSizeSmall)
                else -> TextAppearanceSpan(AppContext.instance, R.style.FocusedTileTitleSizeDefault)
            }
            titleBuilder.append(it.value, titleSpan, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE).appendLine()
        }
    }
    // Applied after all appends so the default font covers the full text; start is 0 because the
    // builder begins empty.
    titleBuilder.setSpan(style, start, titleBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    // Drops only the newline after the last line, so "A\nB\n" becomes "A\nB". Spans carry over
    // through subSequence.
    return titleBuilder.removeSuffix("\n")
}

/**
 * Only the vertical gradient centre varies; the horizontal centre stays at the middle.
 */
fun createGradient(orientation: GradientDrawable.Orientation, colorsArray:IntArray, y: Float): GradientDrawable = GradientDrawable().apply {
    setGradientCenter(0.5f, y)
    this.orientation = orientation
    gradientType = GradientDrawable.LINEAR_GRADIENT
    colors = colorsArray
}

/**
 * True only when the active network reports Wi-Fi or cellular transport. A missing service, no
 * active network or any other transport gives false.
 */
fun AppContext<*>.isNetworkConnected(): Boolean {
    val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
    connectivityManager?.let { manager ->
        manager.getNetworkCapabilities(manager.activeNetwork)?.let {
            return it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
        }
    }

    return false
}

/**
 * Gives null instead of throwing for a null list or an out-of-range index; index 3 on a three-item
 * list gives null.
 */
inline fun <reified T> getOrNull(index: Int, list: List<T>?) =
    if (list == null || index < 0 || index >= list.size) null else list[index]

fun BottomNavigationView.applyIconSize() {
    // The cast throws unless the first child is the menu view.
    val navigationMenuView = getChildAt(0) as BottomNavigationMenuView
    navigationMenuView
        .childrenSequence()
        .map(IconViewFinder).forEach {
            // `!!` throws for any item without an icon view; reassigning layoutParams makes the
            // new square size take effect.
            val lp = it!!.layoutParams as ViewGroup.MarginLayoutParams
            val size = resources.getDimensionPixelSize(R.dimen.bottom_tab_icon_size)
            lp.width = size
            lp.height = size
            it.layoutParams = lp
        }
}

/**
 * Skips null and already disposed instances, so repeated calls are harmless.
 */
fun Disposable?.disposeIfNotDisposed() {
    if (this != null && !isDisposed()) {
        dispose()
    }
}
