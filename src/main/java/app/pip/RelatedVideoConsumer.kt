/*
 * Picks a multiview layout and asset list when the related-video list arrives and writes them into
 * the owner's multiview state. It then updates the view state's double-height flag from that new
 * state.
 */
package app.pip

import app.content.model2.ContentReference
import app.content.model2.VideoLayout
import app.multiview.MultiAsset
import app.multiview.OverlayType
import app.multiview.ViewStateType
import app.multiview.isMultiView
import io.reactivex.rxjava3.functions.Consumer
import kotlin.math.min

class RelatedVideoConsumer(private val relatedIds: MutableList<ContentReference>,
                           private val owner: PlayerViewModel,
                           private val videoId: ContentReference
) : Consumer<Any> {

    override fun accept(t: Any) {
        // The cast does not check element types. A value that is not a List throws
        // ClassCastException, and null falls back to the STANDARD layout.
        val availableMultiviewOptions = t as List<VideoLayout>?
        val maxMultiview: VideoLayout? =
            availableMultiviewOptions?.maxByOrNull { it.count }
        // The extra 1 counts the main video. Example: layouts with counts 1, 2 and 4 and two
        // related ids give min(4, 3) = 3. No layout has count 3, so STANDARD is chosen. With one
        // related id the result is 2, which picks the count-2 layout.
        val selectedIndex = (min((maxMultiview ?: VideoLayout.STANDARD).count, relatedIds.size + 1))
        val defaultMultiView: VideoLayout =
            availableMultiviewOptions?.firstOrNull { it.count == selectedIndex }
                ?: VideoLayout.STANDARD

        val multiViewState = when {
            relatedIds.isNotEmpty() -> {
                // take applies only to the related list, so the main video always comes first,
                // followed by at most selectedIndex - 1 related videos.
                val availableAssets = listOf(MultiAsset.Video(videoId)) + relatedIds.map { MultiAsset.Video(it) }
                    .take(selectedIndex-1)

                owner.getMultiViewState().copy(
                    multiAssetList = availableAssets,
                    selectedVideo = videoId,
                    selectedMultiLayout = defaultMultiView,
                    selectedOverlayState = OverlayType.FULL_OVERLAY,
                    multiState = ViewStateType.MULTIVIEW_STATE)
            }
            else -> {
                // With no related ids only the main video is kept, and the existing selected
                // layout and overlay state stay as they were.
                owner.getMultiViewState().copy(
                    multiAssetList = arrayListOf(MultiAsset.Video(videoId)),
                    selectedVideo = videoId,
                    multiState = ViewStateType.STANDARD_VIEW_STATE
                )
            }
        }
        owner.setMultiViewState(multiViewState)

        if (relatedIds.isNotEmpty()) {
            // Update Multi-view UI controls
            // The expand icon shows for the double height layout (isDoubleHeight, as setFullscreen sets it).
            owner.setViewState(owner.getViewState().copy(
                isDoubleHeight = owner.getMultiViewState().selectedMultiLayout == VideoLayout.DOUBLE && !owner.getViewState().isFullScreen && owner.getMultiViewState().isMultiView()
            ))
        }
    }
}
