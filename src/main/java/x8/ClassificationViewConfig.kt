package x8

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The classification badge on or off for one player container (part of config.ViewConfig). */
@Parcelize
data class ClassificationViewConfig(val enabled: Boolean = true) : Parcelable
