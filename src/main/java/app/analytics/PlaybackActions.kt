package app.analytics

import app.content.model2.AlveVioModel
import app.content.model2.ContentReference
import io.reactivex.rxjava3.core.Observable

/** Loads the key moments of a video for the key-moments controller. */
interface PlaybackActions {
    fun loadMiveVan(videoID: ContentReference): Observable<List<AlveVioModel>>
}
