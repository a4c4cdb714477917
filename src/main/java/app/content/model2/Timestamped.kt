package app.content.model2

import android.os.Parcelable

/**
 * Parcelable, so implementations can travel in a Bundle or Intent. (Kotlin copy of
 * Timestamped.java, so Kotlin properties can implement it.)
 */
interface Timestamped : Parcelable {
    val timestamp: Long
}
