/*
 * Describes a titled, identified content summary that holds an optional list of related channels,
 * and parcels it by hand. The order is a presence flag, then the count and each channel, then the
 * title, then the id. The private constructor reads the same fields in the same order and is
 * reached only through CREATOR.
 */
package app.content.model2

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

data class RelatedChannelsCategoryModel(
    val categoryList: List<RelatedChannelModel>?,
    override val title: String,
    override val id: ContentId,
) : ContentSummary, Parcelable {
    @SuppressLint("ParcelClassLoader")
    private constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else mutableListOf<RelatedChannelModel>().also {
            val size = parcel.readInt()
            for (i in 0 until size) {
                it.add(RelatedChannelModel.CREATOR.createFromParcel(parcel))
            }
        },
        parcel.readString()!!,
        parcel.readParcelable<ContentId>(RelatedChannelsCategoryModel::class.java.classLoader)!!)

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (categoryList == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(categoryList.size)
            categoryList.forEach {
                it.writeToParcel(dest, flags)
            }
        }
        dest.writeString(title)
        dest.writeParcelable(id, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RelatedChannelsCategoryModel> = RelatedChannelsCategoryCreator()
    }

    private class RelatedChannelsCategoryCreator : Parcelable.Creator<RelatedChannelsCategoryModel> {
        override fun createFromParcel(parcel: Parcel) = RelatedChannelsCategoryModel(parcel)

        override fun newArray(size: Int): Array<RelatedChannelsCategoryModel?> = arrayOfNulls(size)
    }
}
