package app.ui.effects

import a1.n_2
import a1.v_2
import c1.d_2
import c1.f_2
import kotlin.jvm.internal.Lambda

class GradientOverlayDraw(val fadeStart: Float, val fadeEnd: Float) : Lambda<Unit>(1), (d_2) -> Unit {

    override fun invoke(it: d_2) {
        it.d0()

        val gradient1Color = v_2.g_3

        val gradient2Color = v_2.d

        val gradient1 = n_2.a_2.a(
            listOf(v_2(gradient1Color), v_2(gradient2Color)),
            0f,
            it.V(fadeStart),
            10
        )
        f_2.a_2.d(it, gradient1, 0L, 0L, 0.0f, null, 6, 62)

        // Colour order is reversed from the first gradient, and the span is V(fadeEnd) minus
        // V(fadeStart): for example 100 - 40 = 60.
        val gradient2 = n_2.a_2.a(
            listOf(v_2(gradient2Color), v_2(gradient1Color)),
            it.V(fadeEnd) - it.V(fadeStart),
            0f,
            12
        )
        f_2.a_2.d(it, gradient2, 0L, 0L, 0.0f, null, 6, 62)
    }
}
