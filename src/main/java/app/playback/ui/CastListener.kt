package app.playback.ui

import app.castsession.CastCallbacks

/** A player screen that plays through the cast presenter when a cast session is on. */
interface CastListener {
    fun getPlayerDelegate(): CastCallbacks?
}
