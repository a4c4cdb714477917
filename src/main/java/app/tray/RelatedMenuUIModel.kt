/*
 * Holds the category summaries for the related menu plus the selected one, and writes both into a
 * Parcel and reads them back in the same order.
 */
package app.tray

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.ui.platform.e2_2
import app.content.model2.ContentSummary

data class RelatedMenuUIModel(
    val categoryList: List<ContentSummary> = listOf(),
    override val selectedItem: ContentSummary? = categoryList.firstOrNull()
) : RelatedMenuModel, Parcelable {

    override fun getItems(): ArrayList<ContentSummary> = e2_2.f(categoryList, selectedItem)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The layout is the count, then each summary, then the selected summary. createFromParcel
        // reads in exactly this order, so both sides must change together.
        parcel.writeInt(categoryList.size)
        categoryList.forEach {
            parcel.writeParcelable(it, flags)
        }
        // The selected item may be null; writeParcelable records the null and readParcelable
        // returns it.
        parcel.writeParcelable(selectedItem, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RelatedMenuUIModel> {
        override fun createFromParcel(parcel: Parcel): RelatedMenuUIModel {
            val size = parcel.readInt()
            val categoryList = ArrayList<ContentSummary?>(size)
            repeat(size) {
                categoryList.add(parcel.readParcelable(RelatedMenuUIModel::class.java.classLoader))
            }
            val selectedItem = parcel.readParcelable<ContentSummary>(RelatedMenuUIModel::class.java.classLoader)
            @Suppress("UNCHECKED_CAST")
            return RelatedMenuUIModel(categoryList as List<ContentSummary>, selectedItem)
        }

        override fun newArray(size: Int): Array<RelatedMenuUIModel?> {
            return arrayOfNulls(size)
        }
    }


}
