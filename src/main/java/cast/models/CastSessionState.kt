package cast.models

import app.content.model2.ContentReference

/**
 * A sealed interface representing the state of a casting session.
 */
sealed interface CastSessionState {

    object Idle : CastSessionState

    /**
     * CastSessionController.state starts here, not at Idle, before any session update.
     */
    object Starting : CastSessionState

    /** A casting session is connected and playing on the cast device. */
    object Connected : CastSessionState

    /**
     * Represents the state where a casting session has been disconnected.
     *
     * @property videoID The video ID of the content.
     * @property resumePosition The last known playback position.
     */
    data class Disconnected(val videoID: ContentReference?, val resumePosition: Long) : CastSessionState
}
