package overlayconfig

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The still-watching prompt on or off for one player container (part of config.ViewConfig). */
@Parcelize
data class StillWatchingViewConfig(val enabled: Boolean = true) : Parcelable
