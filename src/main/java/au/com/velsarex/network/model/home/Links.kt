/*
 * Holds a page's link URLs, among them the surprise-me pair and the watchlist, as optional
 * strings. They survive a parcel round trip unchanged, nulls included.
 */
package au.com.velsarex.network.model.home

import android.os.Parcel
import android.os.Parcelable

data class Links(
    val url: String? = null,
    val surpriseMe: String? = null,
    val surpriseMeUrl: String? = null,
    val watchlist: String? = null
) : Parcelable {
    override fun describeContents() = 0

    // Fields travel by writeValue in declaration order; CREATOR reads them back in the same order.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeValue(url)
        out.writeValue(surpriseMe)
        out.writeValue(surpriseMeUrl)
        out.writeValue(watchlist)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Links> = object : Parcelable.Creator<Links> {
            override fun createFromParcel(parcel: Parcel): Links {
                val loader = Links::class.java.classLoader
                @Suppress("UNCHECKED_CAST")
                return Links(
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?
                )
            }

            override fun newArray(size: Int): Array<Links?> = arrayOfNulls(size)
        }
    }
}
