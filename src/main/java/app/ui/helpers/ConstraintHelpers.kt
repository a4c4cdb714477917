package app.ui.helpers

import android.content.Context
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintSet
import au.com.velsarex.ares.R

/** The width of the border drawn between multi-view players. */
fun getBorderStrokeWidth(context: Context): Int =
    context.resources.getDimensionPixelSize(R.dimen.border_stroke_width)

fun <T> ArrayList<T>.second(): T = getOrNull(1) ?: throw NoSuchElementException("Second element not found")

fun <T> ArrayList<T>.third(): T = getOrNull(2) ?: throw NoSuchElementException("Third element not found")

fun <T> ArrayList<T>.fourth(): T = getOrNull(3) ?: throw NoSuchElementException("Fourth element not found")

/** Lets each of [ids] fill what its constraints give it, with no margins, ratio or bias left over. */
fun ConstraintSet.constrainAllIds(ids: ArrayList<Int>) =
    ids.forEach { constrainWidget(it, dimensionRatio = null) }

/**
 * Sizes the widget [id] (0 = match its constraints; the height then follows [dimensionRatio]) and
 * sets its bottom and end margins, its elevation and the style of the chain it heads.
 */
fun ConstraintSet.constrainWidget(
    @IdRes id: Int,
    width: Int = ConstraintSet.MATCH_CONSTRAINT,
    height: Int = ConstraintSet.MATCH_CONSTRAINT,
    marginBottom: Int = 0,
    marginEnd: Int = 0,
    elevation: Int = 0,
    chainStyle: Int = ConstraintSet.CHAIN_SPREAD,
    dimensionRatio: String? = "H,16:9"
) {
    constrainWidth(id, width)
    constrainHeight(id, height)
    setDimensionRatio(id, dimensionRatio)
    setMargin(id, ConstraintSet.BOTTOM, marginBottom)
    setMargin(id, ConstraintSet.END, marginEnd)
    setHorizontalBias(id, 0.5f)
    setVerticalBias(id, 0.5f)
    setElevation(id, elevation.toFloat())
    setHorizontalChainStyle(id, chainStyle)
    setVerticalChainStyle(id, chainStyle)
}
