package common

import android.text.style.TypefaceSpan
import androidx.core.content.res.ResourcesCompat
import au.com.velsarex.ares.R
import base.AppContext

/**
 * Spans in the Gibson faces for texts built from styled parts. Each read gives a new span, since a
 * span marks only one range of a text.
 */
val normalFontSpan: TypefaceSpan get() = gibsonSpan(R.font.gibson_regular)

val boldFontSpan: TypefaceSpan get() = gibsonSpan(R.font.gibson_bold)

val mediumFontSpan: TypefaceSpan get() = gibsonSpan(R.font.gibson_medium)

private fun gibsonSpan(font: Int) = TypefaceSpan(ResourcesCompat.getFont(AppContext.get(), font)!!)
