/*
 * Passes a GradientOverlayDraw with the same fade values to cache.onDrawWithContent.
 */
package app.ui.effects

import kotlin.jvm.internal.Lambda
import x0.b_2

class GradientOverlayModifier(val fadeStart: Float, val fadeEnd: Float) : Lambda<Any>(1), (b_2) -> Any {

    override fun invoke(cache: b_2): Any = cache.onDrawWithContent(
        GradientOverlayDraw(fadeStart, fadeEnd)
    )
}
