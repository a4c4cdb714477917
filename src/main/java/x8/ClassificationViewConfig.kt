package x8

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The classification badge of one player container (part of config.ViewConfig): whether it shows,
 * whether it shows again after it was shown once and how long it stays on screen (ms); hideAfterMS
 * is the window (ms) player.ui.SeekPositionResolver keeps clear ahead of an ad group.
 */
@Parcelize
data class ClassificationViewConfig(
    val enabled: Boolean = true,
    val repeatable: Boolean = false,
    val displayDuration: Long = 5000L,
    val hideAfterMS: Long = 5000L
) : Parcelable
