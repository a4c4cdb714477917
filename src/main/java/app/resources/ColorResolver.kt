package app.resources

import android.content.Context
import androidx.annotation.ColorLong
import androidx.annotation.ColorRes
import g.b_2

object ColorResolver {
    @ColorLong
    fun resolveColor(context: Context, @ColorRes colorId: Int): Long {
        // Resolved through the context's theme, so theme attributes in the color resource apply.
        return b_2.b(context.resources.getColor(colorId, context.theme))
    }
}
