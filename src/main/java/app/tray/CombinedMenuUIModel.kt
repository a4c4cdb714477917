/*
 * Holds a parcelable menu that joins player options and channel categories. getItems() builds the
 * row list from both lists and the selection. The parcel stores the options first, then the
 * categories, then the selection, and createFromParcel passes them to the constructor in that same
 * order.
 */
package app.tray

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.ui.platform.e2_2
import app.content.model2.ContentSummary

data class CombinedMenuUIModel(
    val optionList: List<ContentSummary> = emptyList(),
    val categoryList: List<ContentSummary> = emptyList(),
    override val selectedItem: ContentSummary? = categoryList.firstOrNull()
) : RelatedMenuModel, Parcelable {

    override fun getItems(): ArrayList<ContentSummary> {
        // Categories go into the row list before options, so categories [B, C] and options [A]
        // give B, C, A.
        val items = mutableListOf<ContentSummary>()
        items.addAll(categoryList)
        items.addAll(optionList)

        return e2_2.f(items, selectedItem)
    }

    override fun describeContents(): Int = 0

    /**
     * The parcel order is the option count and options, then the category count and categories,
     * then the selection; options [A] and categories [B, C] write 1, A, 2, B, C, selected.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeInt(optionList.size)
        optionList.forEach { writeParcelable(it, flags) }
        writeInt(categoryList.size)
        categoryList.forEach { writeParcelable(it, flags) }
        writeParcelable(selectedItem, flags)
    }

    class ParcelableCreator :
            Parcelable.Creator<CombinedMenuUIModel> {

        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): CombinedMenuUIModel =
                with(parcel) {
                    // The first list read fills optionList and the second fills categoryList, so
                    // these reads must stay in the order of the constructor's parameters.
                    CombinedMenuUIModel(
                            List(readInt()) {
                                readParcelable<ContentSummary>(CombinedMenuUIModel::class.java.classLoader)
                            } as List<ContentSummary>,
                            List(readInt()) {
                                readParcelable<ContentSummary>(CombinedMenuUIModel::class.java.classLoader)
                            } as List<ContentSummary>,
                            readParcelable(CombinedMenuUIModel::class.java.classLoader)
                    )
                }

        override fun newArray(size: Int): Array<CombinedMenuUIModel?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CombinedMenuUIModel> = ParcelableCreator()
    }
}
