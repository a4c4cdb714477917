package app.tray2

import app.tray.RelatedMenuModel
import app.tray.VideoCategoryUiModel

/** The menu's entries as tray list items, the selected one marked. */
fun RelatedMenuModel.toListItems(): List<VideoCategoryUiModel> =
    getItems().map { VideoCategoryUiModel(it, it == selectedItem) }
