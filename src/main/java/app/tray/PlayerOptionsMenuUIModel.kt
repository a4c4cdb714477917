/*
 * Holds a parcelable menu of player options with a selected entry. getItems() builds its rows from
 * them. writeToParcel writes the option count, the options and then the selection, and the creator
 * reads them back in that order.
 */
package app.tray

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.ui.platform.e2_2
import app.content.model2.ContentSummary

data class PlayerOptionsMenuUIModel(
    val optionList: List<ContentSummary> = emptyList(),
    override val selectedItem: ContentSummary? = optionList.firstOrNull()
) : RelatedMenuModel, Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Two options give the layout 2, A, B, selected; the creator depends on exactly this order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeInt(optionList.size)
        optionList.forEach { writeParcelable(it, flags) }
        writeParcelable(selectedItem, flags)
    }

    class ParcelableCreator :
        Parcelable.Creator<PlayerOptionsMenuUIModel> {

        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): PlayerOptionsMenuUIModel =
            with(parcel) {
                // List(readInt()) reads as many entries as the count that was written, then the
                // last read gives the selection.
                PlayerOptionsMenuUIModel(
                    List(readInt()) {
                        readParcelable<ContentSummary>(PlayerOptionsMenuUIModel::class.java.classLoader)
                    } as List<ContentSummary>,
                    readParcelable(PlayerOptionsMenuUIModel::class.java.classLoader)
                )
            }

        override fun newArray(size: Int): Array<PlayerOptionsMenuUIModel?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlayerOptionsMenuUIModel> = ParcelableCreator()
    }

    override fun getItems(): ArrayList<ContentSummary> {
        return e2_2.f(optionList, selectedItem)
    }

}
