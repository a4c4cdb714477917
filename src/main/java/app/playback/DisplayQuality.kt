package app.playback

/** Which quality the UI offers: UHD, HD, or HD with the UHD upsell. */
enum class DisplayQuality {
    DISPLAY_HD,
    DISPLAY_UHD,
    DISPLAY_UPSELL
}
