package app.ui.effects

/**
 * The player's features that the player component hands a playback controller to: each keeps the
 * controller it was last given (attach, configure and effect are the callers' three spellings of it).
 */
enum class MediaType {
    AD_TIER, AUDIO, CLOSED_CAPTIONS, DIAGNOSTICS, DRM, HUD, KEY_MOMENTS, RELATED_VIDEOS, STILL_WATCHING, UP_NEXT, VIDEO;

    /** The controller this feature works on; the latest registration replaces the one before. */
    var effect: Any? = null

    fun attach(controller: Any) {
        effect = controller
    }

    fun configure(controller: Any) = attach(controller)
}
