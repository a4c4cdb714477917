package app.multiview

import app.content.model2.VideoLayout
import multiview.SplitLayout

/**
 * Maps multi-view layouts to the split-view arrangements (and icons) of the layout selector. The
 * same arrangements serve both orientations; the single-video layout has none.
 */
object IconMapper {
    @Suppress("UNUSED_PARAMETER")
    fun toSplitLayout(layout: VideoLayout, isLandscape: Boolean): SplitLayout? =
        when (layout) {
            VideoLayout.STANDARD -> null
            VideoLayout.PIP -> SplitLayout.Pip
            VideoLayout.DOUBLE -> SplitLayout.TwoUpHorizontal
            VideoLayout.THREE_UP -> SplitLayout.ThreeUp
            VideoLayout.FOUR_UP -> SplitLayout.FourUp
            VideoLayout.FOUR_SPLIT -> SplitLayout.FourGrid
        }

    fun iconFor(layout: VideoLayout, isLandscape: Boolean): SplitLayout? = toSplitLayout(layout, isLandscape)

    /** The arrangement that places the players' containers for [layout]. */
    @Suppress("UNUSED_PARAMETER")
    fun selectorIconFor(layout: VideoLayout, isLandscape: Boolean): ContentMenuCallback =
        when (layout) {
            VideoLayout.STANDARD -> SingleLayout
            VideoLayout.PIP -> PipLayout
            VideoLayout.THREE_UP -> ThreeUp
            VideoLayout.DOUBLE -> GridSplitLayout(2, 1)
            VideoLayout.FOUR_UP, VideoLayout.FOUR_SPLIT -> GridSplitLayout(2, 2)
        }

    private object SingleLayout : DefaultPlayerLayout()
    private object PipLayout : PipSplitLayout()
    private object ThreeUp : ThreeUpLayout()

    /** One selector item per layout, the [selected] one marked. */
    fun toSelectorItems(selected: VideoLayout, layouts: List<VideoLayout>): List<MultiSelectorItem> =
        layouts.map { MultiSelectorItem(it, it == selected) }
}
