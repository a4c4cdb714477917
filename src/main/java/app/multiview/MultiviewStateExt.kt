package app.multiview

import app.content.model2.ContentReference

/** Ids of all videos placed in the multiview items. */
fun MultiviewState.videoIds(): ArrayList<ContentReference> =
    items.filterIsInstance<MultiviewItem.Video>().mapNotNullTo(ArrayList()) { it.videoId }

/**
 * videoIds() keeps only Video items with a non-null id, so it can return fewer entries than items
 * when Empty items exist.
 */
fun MultiviewState.hasEmptyItem(): Boolean = items.any { it is MultiviewItem.Empty }

/**
 * This is null whenever activeIndex is null.
 */
fun MultiviewState.activeVideoIndex(): Int? = activeIndex

/**
 * Position of the item showing [videoID] (-1 when there is none), or null in the standard view.
 */
fun MultiviewState.indexOfVideo(videoID: ContentReference): Int? =
    items.indexOfFirst { it.hasVideo(videoID) }.takeUnless { isStandardView() }

/**
 * viewState holds one value, so at most one of isFullView, isMultiview and isStandardView is true.
 */
fun MultiviewState.isFullView(): Boolean = viewState == MultiviewViewState.FULL_VIEW_STATE

/** True when [videoID] is in the first position, or always when not in the multiview. */
fun MultiviewState.isPrimaryVideo(videoID: ContentReference): Boolean =
    indexOfVideo(videoID) == 0 || !isMultiview()

/** True when at least as many videos are placed as the last layout holds. */
fun MultiviewState.isLayoutFull(): Boolean =
    videoIds().size >= (layouts.lastOrNull()?.videoCount ?: 0)

fun MultiviewState.isMultiview(): Boolean = viewState == MultiviewViewState.MULTIVIEW_STATE

fun MultiviewState.isStandardView(): Boolean = viewState == MultiviewViewState.STANDARD_VIEW_STATE
