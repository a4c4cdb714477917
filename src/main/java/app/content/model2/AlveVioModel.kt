/*
 * Data class holding start and end positions in seconds, plus optional code and descriptor
 * strings.
 */
package app.content.model2

data class AlveVioModel(
    val id : Int = 0, val startPositionSecs : Int = 0,
    val endPositionSecs : Int = 0, val code : String? = null, val descriptor : String? = null)
