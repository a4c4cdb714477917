package au.com.velsarex.player.mobile.playback

/**
 * What the up-next prompt shows: nothing, a countdown in seconds, a countdown frozen while the
 * next video loads, or the next video about to play.
 */
sealed class NextUpViewState {
    object Hidden : NextUpViewState()
    data class Countdown(val seconds: Long) : NextUpViewState()
    object Frozen : NextUpViewState()
    object Next : NextUpViewState()
}
