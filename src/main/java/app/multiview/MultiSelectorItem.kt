package app.multiview

import app.content.model2.VideoLayout

/** One entry of the multi-view layout selector: a layout and whether it is the one in use. */
data class MultiSelectorItem(val layout: VideoLayout?, val selected: Boolean)
