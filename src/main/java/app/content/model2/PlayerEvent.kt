/*
 * Defines the closed set of player interactions and lifecycle signals as one sealed hierarchy, so
 * a `when` over PlayerEvent can be exhaustive. Signals without data are singleton objects compared
 * by identity, while data classes carry the payload a handler needs, such as the next video model,
 * a code string or an option label.
 */
package app.content.model2

sealed class PlayerEvent {
    object CloseClick : PlayerEvent()

    object LiveEdgeClick : PlayerEvent()

    object MoreOptionsClick : PlayerEvent()

    object MuteClick : PlayerEvent()

    object OptionsClose : PlayerEvent()

    object Pause : PlayerEvent()

    object Play : PlayerEvent()

    object PlayerClose : PlayerEvent()

    data class NextUpButtonClick(val nextVideoModel: NextVideoModel) : PlayerEvent()

    data class UpNextTileClick(val nextVideoModel: NextVideoModel) : PlayerEvent()

    data class UpNextTimerFinish(val nextVideoModel: NextVideoModel) : PlayerEvent()

    data class AlveVioClicked(val alveVioCode: String) : PlayerEvent()

    object Replay : PlayerEvent()

    object Rewind : PlayerEvent()

    object Seek : PlayerEvent()

    object SettingsClick : PlayerEvent()

    data class MiveVanEnterClicked(
        val miveVanRevealMode: String,
    ) : PlayerEvent()

    data class MiveVanExitClicked(
        val miveVanRevealMode: String = "OFF",
    ) : PlayerEvent()

    object SkipIntro : PlayerEvent()

    data class MiveVanRevealModeClicked(
        val miveVanRevealMode: String,
    ) : PlayerEvent()

    data class CaptionOption(
        val subtitleAndAudioOption: String,
        val subtitleAndAudioOptionButtonLabel: String,
    ) : PlayerEvent()

    data class QualityOption(
        val qualityOption: String,
    ) : PlayerEvent()

    object VideoStop : PlayerEvent()

    /**
     * Pairs the playback model with a duration as a Long; no unit is attached to it here.
     */
    data class VideoStart(
        val plabackModel: PlaybackModel,
        val duration: Long,
    ) : PlayerEvent()
}
