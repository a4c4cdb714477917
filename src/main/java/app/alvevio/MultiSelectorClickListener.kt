package app.alvevio

import app.content.model2.VideoLayout

/** Told which multi-view layout was picked in the layout selector. */
interface MultiSelectorClickListener {
    fun onLayoutClick(it: VideoLayout)
}
