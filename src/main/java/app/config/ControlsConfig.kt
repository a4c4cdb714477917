package app.config

import android.os.Parcelable
import config.ControlSize
import kotlinx.parcelize.Parcelize

/**
 * How a player layout's controls behave: whether they follow the multi-view (shown only in full
 * view), follow the orientation (shown only in portrait), and whether up next may be offered;
 * which controls PlaybackFragment shows, their size, and the player view's auto-hide timeout.
 */
@Parcelize
data class ControlsConfig(
    val isMultiViewAware: Boolean = false,
    val isOrientationAware: Boolean = false,
    val isUpNextEnabled: Boolean = true,
    val size: ControlSize = ControlSize.LARGE,
    val showBackButton: Boolean = true,
    val showAudioSettings: Boolean = true,
    val showTitle: Boolean = true,
    val showSkipButtons: Boolean = true,
    val showProgress: Boolean = true,
    val showTimeContainer: Boolean = true,
    val showFullscreen: Boolean = true,
    val showAdCast: Boolean = true,
    val showLive: Boolean = true,
    val forceUpNext: Boolean = false,
    val showTimeoutMs: Int = 5000,
    val miveVanTimeout: Long = 5000L
) : Parcelable
