package app.assurance

/** Why an Assurance session's socket closed (WebSocketCloseCodes.toAssuranceConnectionError). */
enum class LoadingState {
    ORG_ID_MISMATCH,
    CONNECTION_LIMIT,
    EVENT_LIMIT,
    SESSION_DELETED,
    GENERIC_ERROR,
    CLIENT_ERROR
}
