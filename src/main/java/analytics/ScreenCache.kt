package analytics

import androidx.annotation.ColorInt

/**
 * The process-wide cache behind [DisplayUtils.sharedCache]: colours parsed from the page's hex
 * strings, kept by their text so each string is parsed once.
 */
class ScreenCache {
    private val colours = HashMap<String?, Int>()

    @ColorInt
    fun parseColorOrDefault(hexColor: String?): Int =
        colours.getOrPut(hexColor) { DisplayUtils.ScreenMetrics.parseColorOrDefault(hexColor) }
}
