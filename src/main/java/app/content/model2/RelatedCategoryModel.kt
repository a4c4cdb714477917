/*
 * Holds a titled category with an optional list of video contents and parcels it. Contents go
 * first as a presence flag, a count and each item written inline, then the title, then the id as a
 * Parcelable; createFromParcel reads in that same order.
 */
package app.content.model2

import android.os.Parcel
import android.os.Parcelable

data class RelatedCategoryModel(
    val contents: List<VideoContentModel>?,
    override val title: String,
    override val id: ContentId
) : ContentItem, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // 0 marks a null contents list, 1 is followed by its size and items
        if (contents == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(contents.size)
            contents.forEach {
                it.writeToParcel(out, flags)
            }
        }
        out.writeString(title)
        out.writeParcelable(id, flags)
    }
    companion object CREATOR: Parcelable.Creator<RelatedCategoryModel> {
        override fun createFromParcel(parcel: Parcel): RelatedCategoryModel {
            val contents: List<VideoContentModel>? =
                if (parcel.readInt() == 0) null else {
                    val length = parcel.readInt()
                    val array = ArrayList<VideoContentModel>(length)
                    // Items are read inline by VideoContentModel.createFromParcel, so a count of 2
                    // consumes two item records before the title.
                    for (i in 0 until length) {
                        array.add(VideoContentModel.createFromParcel(parcel))
                    }
                    // Returns early with the filled list, so the construction below runs only for
                    // null contents.
                    return@createFromParcel RelatedCategoryModel(
                        array,
                        parcel.readString()!!, parcel.readParcelable<ContentId>(RelatedCategoryModel::class.java.classLoader)!!

                    )
                }
            return RelatedCategoryModel(
                contents,
                parcel.readString()!!,parcel.readParcelable<ContentId>(RelatedCategoryModel::class.java.classLoader)!!

            )
        }

        override fun newArray(size: Int): Array<RelatedCategoryModel?> {
            return arrayOfNulls(size)
        }
    }
}
