package app.playback.ui

/** The error card's kind: SIMPLE shows only the error's title, DIAGNOSTICS adds the heading and the diagnostics line. */
enum class ActionSet {
    SIMPLE,
    DIAGNOSTICS
}
