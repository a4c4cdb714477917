/*
 * Data for one marker. A secondary constructor builds a fixed LIVE marker from just a start and
 * end position.
 */
package app.mivevan

data class AlveVioMarkerUiModel(
    val id: Int,
    val bias: Float,
    val startPositionSecs: Long,
    val endPositionSecs: Long,
    val code: String,
    val descriptor: String,
    val isCurrentlyPlaying: Boolean
) {
    /**
     * Fills in id -100, bias 1.0, code LIVE, an empty descriptor and not playing. Only the two
     * positions vary.
     */
    constructor(startPositionSecs: Long, endPositionSecs: Long) : this(
        -100,
        1.0f,
        startPositionSecs,
        endPositionSecs,
        "LIVE",
        "",
        false
    )

}
