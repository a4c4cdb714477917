package app.multiview

import app.content.model2.ContentReference

/** Ids of all videos placed in the multiview items. */
fun MultiViewState.videoIds(): ArrayList<ContentReference> =
    multiAssetList.filterIsInstance<MultiAsset.Video>().mapNotNullTo(ArrayList()) { it.video }

/**
 * videoIds() keeps only Video items with a non-null id, so it can return fewer entries than items
 * when Empty items exist.
 */
fun MultiViewState.hasEmptyItem(): Boolean = multiAssetList.any { it is MultiAsset.Placeholder }

/**
 * This is null whenever activeIndex is null.
 */
fun MultiViewState.activeVideoIndex(): Int? = selectedVideoIndex

/**
 * Position of the item showing [videoID] (-1 when there is none), or null in the standard view.
 */
fun MultiViewState.indexOfVideo(videoID: ContentReference): Int? =
    multiAssetList.indexOfFirst { it.matchesVideo(videoID) }.takeUnless { isStandardView() }

/**
 * viewState holds one value, so at most one of isFullView, isMultiview and isStandardView is true.
 */
fun MultiViewState.isFullView(): Boolean = multiState == ViewStateType.FULL_VIEW_STATE

/** True when [videoID] is in the first position, or always when not in the multiview. */
fun MultiViewState.isPrimaryVideo(videoID: ContentReference): Boolean =
    indexOfVideo(videoID) == 0 || !isMultiView()

/** True when at least as many videos are placed as the last layout holds. */
fun MultiViewState.isLayoutFull(): Boolean =
    videoIds().size >= (layoutList.lastOrNull()?.count ?: 0)

fun MultiViewState.isMultiView(): Boolean = multiState == ViewStateType.MULTIVIEW_STATE

fun MultiViewState.isStandardView(): Boolean = multiState == ViewStateType.STANDARD_VIEW_STATE
