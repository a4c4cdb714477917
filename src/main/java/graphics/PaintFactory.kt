/*
 * Builds a paint from style parameters, preferring a shader over a color, and returns drawables
 * from prepare unchanged.
 */
package graphics

import paint.ColorPaint
import paint.Paint2
import paint.ShaderPaint
import color.ColorUtils
import render.Canvas2
import drawing.Drawable2
import style.PaintParams

object PaintFactory : Paintable {
    @JvmStatic
    fun toPaint(params: PaintParams): Paint2? {
        val shader = params.shader
        // With no shader and a color value of 0, no paint is created and null is returned.
        if (shader != null || params.color != 0) {
            return if (shader != null) {
                ShaderPaint(shader)
            } else {
                ColorPaint(ColorUtils.fromArgb(params.color))
            } 
        }
        return null
    }

    override fun prepare(nodeIn: Drawable2, deviceState: Canvas2): Drawable2 = nodeIn
}
