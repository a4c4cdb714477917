package cast.models

import app.content.model2.ContentReference
import app.content.model2.SubtitleLanguage
import java.io.IOException

abstract class CastSessionController {

    val stateSubject: sf.b_2<CastSessionState> = sf.b_2()
    /**
     * A plain var with no setter, so assigning it does not push anything to stateSubject.
     */
    var state: CastSessionState = CastSessionState.Starting
    val eventSubject: sf.a_2<BottomSheetNavigator> = sf.a_2()
    val actionSubject: sf.a_2<CastAction> = sf.a_2()
    val mediaSubject: sf.b_2<SubtitleLanguage?> = sf.b_2()
    val queueSubject: sf.b_2<List<SubtitleLanguage>> = sf.b_2()

    abstract fun loadMedia(videoId: ContentReference): hf.i_2

    abstract fun loadMediaAsync(mediaInfo: MediaInfo2): d7.f_2

    abstract fun serializeMediaInfo(mediaInfo: MediaInfo2): String

    /**
     * Callers must handle IOException when the actions for contentId cannot be read.
     */
    @Throws(IOException::class)
    abstract fun parseCustomActions(contentId: String): CastCustomActionsModel

    abstract fun buildButtonAction(model: CastActionButtonModel): hf.i_2
}
