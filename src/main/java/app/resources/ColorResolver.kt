/*
 * Reads a color resource against the context's current theme and packs its ARGB int into a Color
 * long.
 */
package app.resources

import android.content.Context
import androidx.annotation.ColorLong
import androidx.annotation.ColorRes
import android.graphics.Color

object ColorResolver {
    @ColorLong
    fun resolveColor(context: Context, @ColorRes colorId: Int): Long {
        return Color.pack(context.resources.getColor(colorId, context.theme))
    }
}
