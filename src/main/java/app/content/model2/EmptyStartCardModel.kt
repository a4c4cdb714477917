/*
 * Parcelable value carrying a delay in milliseconds, which also serves as its Timestamped
 * timestamp.
 */
package app.content.model2

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class EmptyStartCardModel(val delayMs : Long = 0) :
    Parcelable, Timestamped {
    override val timestamp: Long
        get() = delayMs
}
