/*
 * Formats one InfoLine: imdb lines keep a type prefix, and other lines show their value, or ""
 * when it is null.
 */
package app.binge.model

import au.com.velsarex.network.model.home.InfoLine

object InfoLineText : (InfoLine) -> String {
    override fun invoke(line: InfoLine): String = when (line.type) {
        "imdb" -> "${line.type} ${line.value}"
        else -> line.value ?: ""
    }
}
