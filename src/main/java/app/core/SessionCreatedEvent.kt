/*
 * Holds one session; construction throws IllegalArgumentException when that session is already
 * sealed.
 */
package app.core

data class SessionCreatedEvent(val session: Session) {
    init {
        require(session.isSealed.not()) { "Session created events cannot be created with already sealed sessions." }
    }
}
