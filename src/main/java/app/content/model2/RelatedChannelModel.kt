/*
 * A related channel, with optional video contents, a title, an id and two image URLs, is made
 * Parcelable by hand. writeToParcel writes the fields in a fixed order, and the private Parcel
 * constructor, reached through CREATOR, must read them back in exactly that order.
 */
package app.content.model2

import android.os.Parcel
import android.os.Parcelable

data class RelatedChannelModel(
        val contents: List<VideoContentModel>?,
        override val title: String,
        override val id: ContentId,
        val imageUrl: String?,
        val imageUrlSelected: String?
) : ContentItem, Parcelable {
    //region Parcelable implementation
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A leading 0 or 1 flag keeps a null list apart from an empty one; three contents, for
        // example, write 1, then 3, then three entries.
        if (contents == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(contents.size)
            for (content in contents) {
                // Entries are written inline without class names, so the constructor reads each
                // back through VideoContentModel.CREATOR.
                content.writeToParcel(out, flags)
            }
        }
        out.writeString(title)
        out.writeParcelable(id, flags)
        out.writeString(imageUrl)
        out.writeString(imageUrlSelected)
    }

    /**
     * Reads in writeToParcel's order: flag, count and entries, title, id, then both image URLs.
     */
    private constructor(parcel: Parcel) : this (
            if (parcel.readInt() == 0) {
                null
            } else {
                val contentsCount = parcel.readInt()
                List(contentsCount, { i -> VideoContentModel.CREATOR.createFromParcel(parcel) })
            },
            parcel.readString()!!,
            parcel.readParcelable<ContentId>(RelatedChannelModel::class.java.classLoader) as ContentId,
            parcel.readString(),
            parcel.readString()
    )

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RelatedChannelModel> {
            override fun createFromParcel(parcel: Parcel): RelatedChannelModel
                    = RelatedChannelModel(parcel)

            override fun newArray(size: Int): Array<RelatedChannelModel?>
                    = arrayOfNulls(size)
        }
    }
    //endregion
}
