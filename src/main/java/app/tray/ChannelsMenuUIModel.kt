/*
 * Holds a parcelable channel menu: a category list and the selected entry. Menu rows come from
 * getItems(). writeToParcel and the creator share one field order, so a change to either must be
 * made to both.
 */
package app.tray

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.ui.platform.e2_2
import app.content.model2.ContentSummary

data class ChannelsMenuUIModel(
    val categoryList: List<ContentSummary> = emptyList(),
    override val selectedItem: ContentSummary? = categoryList.firstOrNull()
) : RelatedMenuModel, Parcelable {

    override fun getItems(): ArrayList<ContentSummary> {
        return e2_2.f(categoryList, selectedItem)
    }

    override fun describeContents(): Int = 0

    /**
     * Layout is the category count, then each category, then the selected item; for two categories
     * that is 2, A, B, selected.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeInt(categoryList.size)
        categoryList.forEach { writeParcelable(it, flags) }
        writeParcelable(selectedItem, flags)
    }

    class ParcelableCreator :
        Parcelable.Creator<ChannelsMenuUIModel> {

        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): ChannelsMenuUIModel =
            with(parcel) {
                // Reads the count, builds that many entries in order, and then reads the
                // selection, matching the order in writeToParcel.
                ChannelsMenuUIModel(
                    List(readInt()) {
                        readParcelable<ContentSummary>(ChannelsMenuUIModel::class.java.classLoader)
                    } as List<ContentSummary>,
                    readParcelable(ChannelsMenuUIModel::class.java.classLoader)
                )
            }

        override fun newArray(size: Int): Array<ChannelsMenuUIModel?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChannelsMenuUIModel> = ParcelableCreator()
    }
}
