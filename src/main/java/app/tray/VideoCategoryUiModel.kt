/*
 * Pairs a category summary with whether it is currently selected in the menu.
 */
package app.tray

import app.content.model2.ContentSummary

data class VideoCategoryUiModel(
    val videoCategoryModel: ContentSummary,
    val isSelected: Boolean,
)
