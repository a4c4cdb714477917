package app.castsession

import app.content.model2.ContentReference

/** The player screen as the cast presenter updates it. */
interface CastListener {
    fun refresh()
    fun setSession(videoID: ContentReference)
}
