/*
 * Carries a category's status and context strings through Android parcels. Both are nullable; a
 * null is written as a tagged null and returns as null when CREATOR reads the two values back.
 */
package au.com.velsarex.network.model.home

import android.os.Parcel
import android.os.Parcelable

data class CategoryInfo(
    val status: String? = null,
    val context: String? = null
) : Parcelable {
    override fun describeContents() = 0

    // Fields travel by writeValue in declaration order; CREATOR reads them back in the same order.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeValue(status)
        out.writeValue(context)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CategoryInfo> = object : Parcelable.Creator<CategoryInfo> {
            override fun createFromParcel(parcel: Parcel): CategoryInfo {
                val loader = CategoryInfo::class.java.classLoader
                @Suppress("UNCHECKED_CAST")
                return CategoryInfo(
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?
                )
            }

            override fun newArray(size: Int): Array<CategoryInfo?> = arrayOfNulls(size)
        }
    }
}
