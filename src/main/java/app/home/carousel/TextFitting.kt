package app.home.carousel

import android.graphics.Paint
import android.util.TypedValue
import android.widget.TextView

/**
 * Where the first word of [text] starts that no longer fits in [maxWidth] px when drawn with [paint]
 * at [textSize], keeping [spacing] px free; -1 when the whole text fits.
 */
fun firstOverflowingWordStart(text: String, paint: Paint, textSize: Float, maxWidth: Double, spacing: Double): Int {
    val measure = Paint(paint).apply { this.textSize = textSize }
    var start = 0
    while (start < text.length) {
        val end = text.indexOf(' ', start).let { if (it < 0) text.length else it }
        if (measure.measureText(text, 0, end) + spacing > maxWidth) return start
        start = end + 1
    }
    return -1
}

/** Where the word before [index] ends (the spaces before [index] left out). */
fun previousWordEnd(text: String, index: Int): Int = text.substring(0, index.coerceIn(0, text.length)).trimEnd().length

/** Shows [text] at [textSize] px, smaller where needed so it fits in [maxWidth] px with [spacing] px free. */
fun TextView.setAutoSizeText(text: String, textSize: Float, maxWidth: Double, spacing: Double) {
    val measure = Paint(paint)
    var size = textSize
    measure.textSize = size
    while (size > 1f && measure.measureText(text) + spacing > maxWidth) {
        size -= 1f
        measure.textSize = size
    }
    setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
    this.text = text
}
