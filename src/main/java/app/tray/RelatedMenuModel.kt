package app.tray

import android.os.Parcelable
import app.content.model2.ContentSummary

/** A tray menu: its entries and the one selected. */
sealed interface RelatedMenuModel : Parcelable {
    val selectedItem: ContentSummary?

    fun getItems(): ArrayList<ContentSummary>
}
