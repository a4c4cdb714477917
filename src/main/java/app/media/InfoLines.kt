package app.media

import app.binge.model.InfoLineText
import au.com.velsarex.network.model.home.InfoLine

/** What stands between two entries of a title's info line ("2023 · 1h 40m · M"). */
const val INFO_LINE_SEPARATOR = " · "

/** The info line's entry naming the picture quality (HD, UHD); shown as a badge, not as text. */
private const val RESOLUTION = "resolution"

/** The info line as one text: each entry but the quality, as [InfoLineText] words it, between separators. */
fun List<InfoLine>.buildInfoLine(): CharSequence =
    filter { it.type != RESOLUTION }.map(InfoLineText).filter { it.isNotEmpty() }.joinToString(INFO_LINE_SEPARATOR)

/** The picture quality the info line names, or "" when it names none. */
fun List<InfoLine>?.infoLineText(): String = this?.firstOrNull { it.type == RESOLUTION }?.value.orEmpty()

/** The text without a separator left dangling at its end (after a cut). */
fun CharSequence.stripTrailingSeparator(): CharSequence =
    trimEnd().removeSuffix(INFO_LINE_SEPARATOR.trim()).trimEnd()
