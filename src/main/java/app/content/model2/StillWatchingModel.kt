/*
 * Holds four optional prompt fields, parcelled through Parcelize; the no-argument constructor
 * leaves every field null.
 */
package app.content.model2

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class StillWatchingModel(
    val iconUrl: String?,
    val timerSeconds: Long?,
    val copy: String?,
    val buttonLabel: String?) : Parcelable {
    constructor() : this(null, null, null, null)
}
