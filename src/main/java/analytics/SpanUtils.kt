package analytics

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.TextAppearanceSpan

/** Builds styled text a piece at a time. */
object SpanUtils {

    /** Appends [text] to [builder] in the text appearance [styleRes]. */
    @JvmStatic
    fun appendStyledText(builder: SpannableStringBuilder, context: Context, text: CharSequence, styleRes: Int): SpannableStringBuilder =
        builder.append(text, TextAppearanceSpan(context, styleRes), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
}
