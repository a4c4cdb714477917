package app.content.model2

import android.os.Parcelable

/**
 * Same id as ContentReference, but without a name. (Kotlin copy of Identifiable.java, so Kotlin
 * properties can implement it.)
 */
interface Identifiable : Parcelable {
    val id: String
}
