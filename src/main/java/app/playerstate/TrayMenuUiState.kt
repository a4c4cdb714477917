/*
 * Holds the tray's selected menu item, selected sub-menu item and their loaded menu data, and
 * writes them to a Parcel and reads them back. Both methods handle the fields in constructor
 * order, each as a Parcelable, and reading uses this class's class loader.
 */
package app.playerstate

import android.os.Parcel
import android.os.Parcelable
import app.content.model2.ContentSummary
import app.tray.RelatedMenuModel

data class TrayMenuUiState(
    val selectedMenuItem: ContentSummary? = null,
    val selectedSubMenuItem: ContentSummary? = null,
    val menuData: Result2<RelatedMenuModel> = Result2.Loading,
    val subMenuData: Result2<RelatedMenuModel>? = null
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(selectedMenuItem, flags)
        out.writeParcelable(selectedSubMenuItem, flags)
        out.writeParcelable(menuData, flags)
        out.writeParcelable(subMenuData, flags)
    }

    companion object CREATOR : Parcelable.Creator<TrayMenuUiState> {
        /**
         * menuData cannot be null, so the third read is forced with !!, and a null value at that
         * position throws NullPointerException. The other three fields accept null.
         */
        override fun createFromParcel(input: Parcel): TrayMenuUiState = TrayMenuUiState(
            input.readParcelable(TrayMenuUiState::class.java.classLoader),
            input.readParcelable(TrayMenuUiState::class.java.classLoader),
            input.readParcelable(TrayMenuUiState::class.java.classLoader)!!,
            input.readParcelable(TrayMenuUiState::class.java.classLoader)
        )

        override fun newArray(size: Int): Array<TrayMenuUiState?> {
            return arrayOfNulls(size)
        }
    }
}
