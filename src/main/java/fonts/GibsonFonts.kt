package fonts

import android.content.Context
import android.text.style.TypefaceSpan
import androidx.core.content.res.ResourcesCompat
import au.com.velsarex.ares.R

/**
 * Spans in the light and medium Gibson faces, for titles built from several styled parts.
 * The !! throws if the font resource cannot be loaded.
 */
fun Context.loadGibsonLight(): TypefaceSpan = TypefaceSpan(ResourcesCompat.getFont(this, R.font.gibson_light)!!)

fun Context.loadGibsonMedium(): TypefaceSpan = TypefaceSpan(ResourcesCompat.getFont(this, R.font.gibson_medium)!!)
