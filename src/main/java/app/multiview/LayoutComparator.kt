package app.multiview

import app.content.model2.VideoLayout

/** Orders multi-view layouts by how many videos they show, then in their declared order. */
class LayoutComparator : Comparator<VideoLayout> {
    override fun compare(a: VideoLayout, b: VideoLayout): Int =
        compareValuesBy(a, b, { it.count }, { it.ordinal })
}
