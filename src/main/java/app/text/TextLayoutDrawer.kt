/*
 * Draws the controller's current text layout onto a canvas and does nothing when no layout exists.
 * When the text overflowed and the input's f field equals 1, the paragraph drawing is wrapped in
 * clip calls.
 */
package app.text

import c1.f_2
import app.text.k_2
import g2.h_2

internal class TextLayoutDrawer(
    val controller: k_2
) : (f_2) -> Unit {

    override fun invoke(canvas: f_2) {
        val layoutResult = controller.a.textLayoutResult ?: return

        val selection = controller.b?.c()?.get(controller.a.id)
        if (selection != null) {
            throw NullPointerException()
        }

        val drawScope = canvas.X()
        val canvas2 = drawScope.m()
        val textLayoutInput = layoutResult.a
        val multiParagraph = layoutResult.b
        val overflow = (layoutResult.c shr 32).toInt()
        val didOverflowWidth = overflow < multiParagraph.d || multiParagraph.c
            || h_2.a(layoutResult.c) < layoutResult.b.e

        val needClipping = didOverflowWidth && textLayoutInput.f == 1
        if (needClipping) {
            val offset = layoutResult.c
            val height = h_2.a(offset)
            // The clip size uses the same two values derived from layoutResult.c that the overflow
            // test read, converted to floats.
            val size = a2.b_2.d((offset shr 32).toInt().toFloat(), height.toFloat())
            val clipRect = g.b_2.d(z0.c_2.c, size)
            canvas2.k()
            canvas2.j(clipRect, 1)
        }
        try {
            multiParagraph.a(
                canvas2,
                textLayoutInput.b.a,
                textLayoutInput.b.n,
                textLayoutInput.b.m
            )
        } finally {
            // This runs in finally under the same condition as the calls made before drawing, so
            // they stay paired even when drawing throws.
            if (needClipping) {
                canvas2.f()
            }
        }
    }
}
