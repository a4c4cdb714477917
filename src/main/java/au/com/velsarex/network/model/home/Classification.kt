package au.com.velsarex.network.model.home

import android.os.Parcelable
import app.content.model.AlertType
import kotlinx.parcelize.Parcelize

/** One classification entry of a content item's playback: a rating or a warning (ContentMapper reads type and value). */
@Parcelize
data class Classification(
    val type: AlertType? = null,
    val value: String? = null
) : Parcelable
