/*
 * Fixed set of API and player failure categories, each holding a ready-made PlayerError with a
 * user-facing message and a code string; callers pick a constant and read getError(). The two DRM
 * entries put descriptive text in the code slot instead of a number, and several categories share
 * the same message text.
 */
package app.content.model2;

import playererror.PlayerError;

public enum ApiError {
    GENERIC(new PlayerError("Something went wrong, we are looking into it. Please try again later.", "418")),
    RELATED_VIDEO_CONTENTS_API(new PlayerError("There is an issue retrieving data. Please refresh your app.", "418")),
    RELATED_VIDEO_CATEGORIES_API(new PlayerError("There is an issue retrieving data. Please refresh your app.", "418")),
    PLAYBACK_GENERIC(new PlayerError("Sorry, this video doesn't appear to be available right now.", "418")),
    PLAY_API(new PlayerError("There is an issue retrieving data. Please refresh your app.", "418")),
    EXO_PLAYER(new PlayerError("An error occurred during playback", "418")),
    DRM_GENERIC(new PlayerError("DRM heart beat", "drm session manager error")),
    DRM_TOKEN_API(new PlayerError("Access token renewal error on DRM heart beat.", "access token error"));

    private final PlayerError error;

    ApiError(PlayerError error) {
        this.error = error;
    }

    public final PlayerError getError() {
        return this.error;
    }
}
