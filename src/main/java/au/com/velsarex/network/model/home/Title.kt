/*
 * Holds a piece of title text with its value, heading and description, plus an optional size and
 * optional child lines, and parcels them. lines holds further Title objects, so writing a Title
 * writes each child through its own writeToParcel. Reading rebuilds the tree depth-first in the
 * same order.
 */
package au.com.velsarex.network.model.home

import android.os.Parcel
import android.os.Parcelable
import app.content.model.ImageSize

data class Title(
    val text: String? = null,
    val value: String? = null,
    val title: String? = null,
    val description: String? = null,
    /** A title set in lines, each a sized value (analytics/HomeUi.kt buildTitle). */
    val size: ImageSize? = null,
    val lines: List<Title>? = null
) : Parcelable {
    override fun describeContents() = 0

    // Fields travel by writeValue in declaration order; CREATOR reads them back in the same order.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeValue(text)
        out.writeValue(value)
        out.writeValue(title)
        out.writeValue(description)
        // writeValue accepts the ImageSize only if its class is a type Parcel supports, such as
        // Parcelable or Serializable. Otherwise it throws at write time.
        out.writeValue(size)
        out.writeValue(lines)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Title> = object : Parcelable.Creator<Title> {
            override fun createFromParcel(parcel: Parcel): Title {
                val loader = Title::class.java.classLoader
                // The List<Title> cast is unchecked: readValue returns a plain list holding
                // whatever class each element's tag named.
                @Suppress("UNCHECKED_CAST")
                return Title(
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as ImageSize?,
                    parcel.readValue(loader) as List<Title>?
                )
            }

            override fun newArray(size: Int): Array<Title?> = arrayOfNulls(size)
        }
    }
}
