/*
 * Catalogue of playback failure cases, each owning one PlayerError that is built once when the
 * enum loads; callers choose a case and show getError()'s message and code string. Most entries
 * pass their own message, while GENERIC and PLAYBACK_GENERIC use the no-argument constructor and
 * share its default text. All but three entries use the code "418"; GEO_LOCATION,
 * INVALID_SUB_PROFILE_TOKEN and MISSING_CONTENT_PACKAGE carry their own codes.
 */
package app.content.model2;

import playererror.PlayerError;

public enum PlaybackError {
    /**
     * Gets its message and code from the no-argument constructor.
     */
    GENERIC(),
    /**
     * Also uses the default text, which differs from ApiError.PLAYBACK_GENERIC's "not available"
     * message; PlaybackErrorMapper falls back to this entry's error.
     */
    PLAYBACK_GENERIC(),
    QUERYING_DECODERS(new PlayerError("Unable to query device decoders", "418")),
    NO_SECURE_DECODER(new PlayerError("This device does not provide a secure decoder", "418")),
    NO_DECODER(new PlayerError("This device does not provide a decoder", "418")),
    INSTANTIATING_DECODER(new PlayerError("Unable to instantiate decoder", "418")),
    RENDER_GENERAL(new PlayerError("Error on renderer", "418")),
    INTERNAL(new PlayerError("ExoPlayer internal error", "418")),
    INVALID_GEO_LOCATION(new PlayerError("Sorry, this application is only available for users within Australia.", "418")),
    UNKNOWN_VIDEO(new PlayerError("Something has happened. Please try another video or if the issue persists, please contact Example Media Helpdesk. (Error 005)", "418")),
    /**
     * Same message and code as UNKNOWN_VIDEO, whereas NO_VIDEO_PIP below uses a shorter text than
     * NO_VIDEO.
     */
    UNKNOWN_VIDEO_PIP(new PlayerError("Something has happened. Please try another video or if the issue persists, please contact Example Media Helpdesk. (Error 005)", "418")),
    SESSION_KICKED(new PlayerError("You have reached the maximum number of simultaneous streams allowed.", "418")),
    UNAUTHORIZED(new PlayerError("Playback is unavailable right now. Please try again shortly.", "418")),
    GEO_LOCATION(new PlayerError("The asset requested is not available from your location.", "3004")),
    NO_NETWORK_VIDEO(new PlayerError("We're having trouble getting you your video. It seems like your internet connection is not working smoothly.", "418")),
    NO_VIDEO(new PlayerError("Sorry, this video doesn't appear to be available right now. (Error 008)", "418")),
    NO_VIDEO_PIP(new PlayerError("Sorry! Content Error (008)", "418")),
    NO_WIFI(new PlayerError("This video can't play, as you aren't connected to Wi-Fi. You can change this in settings.", "418")),
    INVALID_RESPONSE(new PlayerError("There is an issue retrieving data. Please refresh your app.", "418")),
    NO_NETWORK_GENERIC(new PlayerError("We're having trouble getting you your video. It seems like your internet connection is not working smoothly.", "418")),
    UNKNOWN_GENERIC(new PlayerError("Something went wrong, we are looking into it. Please try again later.", "418")),
    INVALID_SUB_PROFILE_TOKEN(new PlayerError("Something went wrong, we are looking into it. Please try again later.", "1006")),
    MISSING_CONTENT_PACKAGE(new PlayerError("Something went wrong, we are looking into it. Please try again later.", "3003")),
    DRM_CRYPTO_ERROR(new PlayerError("DRM crypto error", "418"));

    private final PlayerError error;

    /**
     * Delegates to the one-argument constructor with the shared default message and code "418".
     */
    PlaybackError() {
        this(new PlayerError("Something went wrong, we are looking into it. Please try again later.", "418"));
    }

    PlaybackError(PlayerError error) {
        this.error = error;
    }

    public final PlayerError getError() {
        return this.error;
    }
}
