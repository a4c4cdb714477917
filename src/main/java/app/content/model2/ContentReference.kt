package app.content.model2

import android.os.Parcelable

/**
 * Here the id is a plain String, unlike ContentSummary's ContentId. (Kotlin copy of
 * ContentReference.java, so Kotlin properties can implement it.)
 */
interface ContentReference : Parcelable {
    val id: String
    val name: String
}
