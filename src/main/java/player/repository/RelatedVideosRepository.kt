package player.repository

import app.content.model2.ContentItem
import app.content.model2.ContentReference
import io.reactivex.Observable

/**
 * The related-videos and channels tray content of a playing title.
 */
interface RelatedVideosRepository {
    fun getRelatedContent(videoID: ContentReference): Observable<*>

    fun getCategoryContent(videoCategory: ContentItem): Observable<*>
}
