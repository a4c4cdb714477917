/*
 * Wraps a panel's single content URL so it can be parcelled. writeToParcel and CREATOR move just
 * that one nullable value.
 */
package au.com.velsarex.network.model.home

import android.os.Parcel
import android.os.Parcelable

data class PanelLinks(
    val contentUrl: String? = null
) : Parcelable {
    override fun describeContents() = 0

    // Fields travel by writeValue in declaration order; CREATOR reads them back in the same order.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeValue(contentUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PanelLinks> = object : Parcelable.Creator<PanelLinks> {
            override fun createFromParcel(parcel: Parcel): PanelLinks {
                val loader = PanelLinks::class.java.classLoader
                @Suppress("UNCHECKED_CAST")
                return PanelLinks(
                    parcel.readValue(loader) as String?
                )
            }

            // The framework calls this to build typed arrays of PanelLinks. arrayOfNulls returns
            // an array of length size with every slot null.
            override fun newArray(size: Int): Array<PanelLinks?> = arrayOfNulls(size)
        }
    }
}
