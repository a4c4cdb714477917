package app.content.model2

import android.os.Parcelable

/**
 * getId returns a ContentId object, unlike ContentReference's plain String id. (Kotlin copy of
 * ContentSummary.java: the Kotlin models implement these members as properties, which can't
 * override a Java interface's getters.)
 */
interface ContentSummary : Parcelable {
    val id: ContentId
    val title: String
}
