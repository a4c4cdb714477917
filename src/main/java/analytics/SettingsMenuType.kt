package analytics

/** The on/off rows of the playback settings page. */
enum class SettingsMenuType {
    CLOSED_CAPTIONS,
    UP_NEXT,
    AUTO_PLAY_TRAILER
}
