package text.style

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.TextAppearanceSpan
import androidx.annotation.StyleRes
import java.util.WeakHashMap

val spanCache = WeakHashMap<Int, TextAppearanceSpan>()
val appliedStyleIds = mutableSetOf<Int>()

fun SpannableStringBuilder.appendStyled(
    context: Context,
    textToAppend: String,
    @StyleRes styleId: Int
) {
    // Empty text adds nothing, so no zero-length span is set.
    if (TextUtils.isEmpty(textToAppend)) return
    // Taken before appending, so the span covers exactly the new text.
    val start = length
    append(textToAppend)
    // The cached span is only handed out for the first use of a style; later uses get a fresh span.
    val span =
        if (appliedStyleIds.contains(styleId))
            TextAppearanceSpan(context, styleId)
        else {
            appliedStyleIds.add(styleId)
            spanCache.getOrPut(styleId) { TextAppearanceSpan(context, styleId) }
        }
    // Exclusive at both ends: text inserted later at either edge stays unstyled.
    setSpan(span, start, start + textToAppend.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
}
