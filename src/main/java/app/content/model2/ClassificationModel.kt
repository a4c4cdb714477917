/*
 * Carries a rating and a warning string through an Android Parcel: writeToParcel writes rating
 * then warning, and CREATOR reads them back in that same order.
 */
package app.content.model2

import android.os.Parcel
import android.os.Parcelable

data class ClassificationModel(
    val rating: String,
    val warning: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(rating)
        out.writeString(warning)
    }

    @Suppress("unused")
    companion object CREATOR : Parcelable.Creator<ClassificationModel> {
        override fun createFromParcel(parcel: Parcel): ClassificationModel {
            // Both fields are non-null, so !! throws if the parcel holds a null where
            // writeToParcel wrote a string.
            val rating = parcel.readString()!!
            val warning = parcel.readString()!!

            return ClassificationModel(rating, warning)
        }

        override fun newArray(size: Int): Array<ClassificationModel?> {
            return arrayOfNulls(size)
        }
    }

}
