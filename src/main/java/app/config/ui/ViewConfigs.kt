package app.config.ui

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Skip-intro markers on or off for one player container (part of config.ViewConfig). */
@Parcelize
data class MarkersViewConfig(val isEnabled: Boolean = true) : Parcelable {
    val enabled: Boolean get() = isEnabled
}

/** Scrub thumbnails on or off for one player container (part of config.ViewConfig). */
@Parcelize
data class BifThumbnailsConfig(val isEnabled: Boolean = true) : Parcelable {
    val enabled: Boolean get() = isEnabled
}
