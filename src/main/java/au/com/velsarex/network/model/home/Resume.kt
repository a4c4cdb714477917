/*
 * Holds an item's resume state, a text label, a Float progress and an Int percentage, each
 * optional. It parcels them with their boxed types kept.
 */
package au.com.velsarex.network.model.home

import android.os.Parcel
import android.os.Parcelable

data class Resume(
    val text: String? = null,
    val progress: Float? = null,
    val percentage: Int? = null
) : Parcelable {
    override fun describeContents() = 0

    // Fields travel by writeValue in declaration order; CREATOR reads them back in the same order.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeValue(text)
        // writeValue tags a Float and an Int differently, so readValue returns a Float and an
        // Integer and the casts below succeed. A null progress stays null rather than becoming 0.
        out.writeValue(progress)
        out.writeValue(percentage)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Resume> = object : Parcelable.Creator<Resume> {
            override fun createFromParcel(parcel: Parcel): Resume {
                val loader = Resume::class.java.classLoader
                @Suppress("UNCHECKED_CAST")
                return Resume(
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as Float?,
                    parcel.readValue(loader) as Int?
                )
            }

            override fun newArray(size: Int): Array<Resume?> = arrayOfNulls(size)
        }
    }
}
