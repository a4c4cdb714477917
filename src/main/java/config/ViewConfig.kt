package config

import android.os.Parcelable
import app.config.ControlsConfig
import app.config.ui.BifThumbnailsConfig
import app.config.ui.MarkersViewConfig
import kotlinx.parcelize.Parcelize
import overlayconfig.StillWatchingViewConfig
import x8.ClassificationViewConfig

/**
 * What one player container shows. PlaybackFragment keeps it in its arguments under
 * "arg_view_config"; the multiview host gives each container its own.
 */
@Parcelize
data class ViewConfig(
    val playerControls: ControlsConfig = ControlsConfig(),
    val skipIntro: MarkersViewConfig = MarkersViewConfig(),
    val stillWatching: StillWatchingViewConfig = StillWatchingViewConfig(),
    val classification: ClassificationViewConfig = ClassificationViewConfig(),
    val timeBar: BifThumbnailsConfig = BifThumbnailsConfig(),
    val upNext: UpNextViewConfig = UpNextViewConfig()
) : Parcelable

@Parcelize
data class UpNextViewConfig(val enabled: Boolean = true) : Parcelable

/** Icon size of the centre controls (play/pause, skip back, skip forward). */
enum class ControlSize { SMALL, MEDIUM, LARGE }
