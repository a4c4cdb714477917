package util

import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import au.com.velsarex.ares.R

/**
 * Sets [view]'s typeface to the Gibson font of [weight]: above 800 bold, 600 and up semi-bold,
 * 400 and up medium, 300 and below light, regular otherwise; italic fonts where the view's
 * typeface is italic (medium has none).
 */
fun applyFontWeight(view: TextView, weight: Int) {
    val isItalic = view.typeface?.isItalic ?: false
    val font = when {
        weight > 800 -> if (isItalic) R.font.gibson_bold_italic else R.font.gibson_bold
        weight >= 600 -> if (isItalic) R.font.gibson_semi_bold_italic else R.font.gibson_semi_bold
        weight >= 400 -> R.font.gibson_medium
        weight <= 300 -> if (isItalic) R.font.gibson_light_italic else R.font.gibson_light
        else -> if (isItalic) R.font.gibson_italic else R.font.gibson_regular
    }
    view.typeface = ResourcesCompat.getFont(view.context, font)
}
