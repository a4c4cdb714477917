/*
 * Carries three nullable values across a Parcel. writeValue tags each with its type, nulls
 * included, so CREATOR gets nulls back and its casts match the declared field types.
 */
package au.com.velsarex.network.model

import android.os.Parcel
import android.os.Parcelable

data class Ads(
    val isLATEnabled: Boolean? = null,
    val id: String? = null,
    val idType: String? = null
) : Parcelable {
    /**
     * 0 because no file descriptors are written.
     */
    override fun describeContents() = 0

    // Fields travel by writeValue in declaration order; CREATOR reads them back in the same order.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeValue(isLATEnabled)
        out.writeValue(id)
        out.writeValue(idType)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Ads> = object : Parcelable.Creator<Ads> {
            override fun createFromParcel(parcel: Parcel): Ads {
                val loader = Ads::class.java.classLoader
                @Suppress("UNCHECKED_CAST")
                return Ads(
                    parcel.readValue(loader) as Boolean?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?
                )
            }

            override fun newArray(size: Int): Array<Ads?> = arrayOfNulls(size)
        }
    }
}
