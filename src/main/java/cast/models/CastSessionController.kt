/*
 * Base for cast session controllers: subclasses load and serialize media, parse custom actions and
 * turn button models into actions, while the shared subjects push session state, player events,
 * button clicks and subtitle data to subscribers.
 */
package cast.models

import app.content.model2.ContentReference
import app.content.model2.SubtitleLanguage
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import java.io.IOException

abstract class CastSessionController {

    /**
     * Replays the latest state to new subscribers; the plain state field below starts at Starting
     * and is not updated from this subject here.
     */
    val stateSubject: BehaviorSubject<CastSessionState> = BehaviorSubject.create()
    var state: CastSessionState = CastSessionState.Starting
    val eventSubject: PublishSubject<PlayerState> = PublishSubject.create()
    val actionSubject: PublishSubject<CastActionButtonModel> = PublishSubject.create()
    val selectedCastCaptionData: BehaviorSubject<SubtitleLanguage> = BehaviorSubject.create()
    val messageSubject: BehaviorSubject<List<SubtitleLanguage>> = BehaviorSubject.create()

    abstract fun loadMedia(videoId: ContentReference): Single<MediaInfo2>

    abstract fun loadMediaAsync(mediaInfo: MediaInfo2?): ContentReference?

    abstract fun serializeMediaInfo(mediaInfo: MediaInfo2?): String

    @Throws(IOException::class)
    abstract fun parseCustomActions(contentId: String): CastCustomActionsModel?

    abstract fun buildButtonAction(model: CastActionButtonModel): Single<String>
}
