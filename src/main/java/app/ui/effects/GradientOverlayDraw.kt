/*
 * Draws the content, then masks it with two DstIn vertical gradients that fade it in at the top
 * and out towards the bottom.
 */
package app.ui.effects

import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush as n_2
import androidx.compose.ui.graphics.Color as v_2
import c1.d_2
import androidx.compose.ui.unit.dp
import kotlin.jvm.internal.Lambda

class GradientOverlayDraw(val fadeStart: Float, val fadeEnd: Float) : Lambda<Unit>(1), (d_2) -> Unit {

    override fun invoke(it: d_2) {
        // This must come first, because DstIn scales the pixels already drawn by the gradient's
        // alpha.
        it.drawContent()

        val gradient1Color = v_2.Transparent

        val gradient2Color = v_2.Black

        val gradient1 = n_2.verticalGradient(
            listOf(gradient1Color, gradient2Color),
            endY = with(it) { fadeStart.dp.toPx() }
        )
        it.drawRect(gradient1, blendMode = BlendMode.DstIn)

        // With fadeStart 24 and fadeEnd 200, the fade-out begins at 176 dp and runs to the bottom.
        val gradient2 = n_2.verticalGradient(
            listOf(gradient2Color, gradient1Color),
            startY = with(it) { fadeEnd.dp.toPx() - fadeStart.dp.toPx() }
        )
        it.drawRect(gradient2, blendMode = BlendMode.DstIn)
    }
}
