package app.multiview

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintSet
import au.com.velsarex.ares.R

/**
 * A multi-view arrangement: the icon the layout selector shows for it and the constraints that
 * place the players' containers in a viewport.
 */
abstract class ContentMenuCallback {

    @DrawableRes
    abstract fun getIconRes(): Int

    abstract fun applyConstraints(
        context: Context,
        constraints: ConstraintSet,
        containerIds: ArrayList<Int>,
        viewportWidth: Int,
        viewportHeight: Int
    ): ConstraintSet

    fun buildConstraints(
        context: Context,
        constraints: ConstraintSet,
        containerIds: ArrayList<Int>,
        aspectWidth: Int,
        aspectHeight: Int
    ): ConstraintSet = applyConstraints(context, constraints, containerIds, aspectWidth, aspectHeight)

    /** The lift of a player shown over another one. */
    fun getMargin(context: Context): Int = context.resources.getDimensionPixelSize(R.dimen.popup_elevation)
}
