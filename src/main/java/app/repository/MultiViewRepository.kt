package app.repository

import app.content.model2.VideoLayout
import io.reactivex.rxjava3.core.Single

/**
 * Source of the multi-view state (layouts and placed videos) that [app.multiview.MultiViewViewModel]
 * and the player view model are built with. Members are added as their callers come in.
 */
interface MultiViewRepository {
    /** The layouts the multi view may use; null when the source offers no list. */
    fun availableLayouts(): Single<List<VideoLayout>>? = null

    /** The overlay shown over the multi view; null when the source has none. */
    fun overlayInfo(): config.ViewConfig? = null
}
