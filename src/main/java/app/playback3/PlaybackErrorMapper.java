/*
 * Turns Throwables from playback, related-content and DRM-token requests into user-facing
 * PlayerErrors. Each method picks an ApiError category and lets an injected source map it,
 * together with the throwable and the value from e0_2.y. It falls back to a fixed PlayerError when
 * there is no source or the source returns null. The three collaborators are set at construction
 * and only read afterwards.
 */
package app.playback3;

import repository.PlaybackRepository;
import player.repository.PlaybackController;

import androidx.lifecycle.e0_2;

import app.drm.TokenTracker;

import com.google.android.exoplayer2.ExoPlaybackException;

import java.io.IOException;

import playererror.DrmManager;
import playererror.PlayerError;

import app.auth2.ProfileAPIException;

import app.content.model2.ApiError;
import app.content.model2.PlaybackError;

public final class PlaybackErrorMapper implements DrmManager {
    /**
     * Used only by mapPlaybackError, and so by every DrmManager entry except mapDrmError; if it is
     * null, that method returns its fallback.
     */
    public final PlaybackRepository playbackErrorSource;
    // The related-content source (the player's content repository) maps its errors as a
    // PlaybackController (getPlayerError).
    public final PlaybackController relatedErrorSource;
    /**
     * Used only by mapDrmTokenError, and only when it also implements PlaybackRepository.
     */
    public final TokenTracker drmErrorSource;

    public PlaybackErrorMapper(
            PlaybackRepository playbackErrorSource,
            PlaybackController relatedErrorSource,
            TokenTracker drmErrorSource) {
        this.playbackErrorSource = playbackErrorSource;
        this.relatedErrorSource = relatedErrorSource;
        this.drmErrorSource = drmErrorSource;
    }

    /**
     * With no related source, or a null mapping, returns RELATED_VIDEO_CATEGORIES_API's own error.
     */
    public PlayerError mapRelatedCategoriesError(Throwable error) {
        PlaybackController source = this.relatedErrorSource;
        PlayerError mapped = source != null
                ? source.getPlayerError(ApiError.RELATED_VIDEO_CATEGORIES_API, e0_2.y(error), error)
                : null;

        return mapped != null ? mapped : ApiError.RELATED_VIDEO_CATEGORIES_API.getError();
    }

    public PlayerError mapDrmTokenError(Throwable error) {
        // The DRM token source (the cast playback controller) maps errors as the playback
        // repository.
        PlaybackRepository source = this.drmErrorSource instanceof PlaybackRepository
                ? (PlaybackRepository) this.drmErrorSource : null;
        // If drmErrorSource does not also implement PlaybackRepository, source is null here and
        // the method returns DRM_TOKEN_API's fixed error.
        PlayerError mapped = source != null
                ? source.mapPlaybackError(ApiError.DRM_TOKEN_API, e0_2.y(error), error)
                : null;

        return mapped != null ? mapped : ApiError.DRM_TOKEN_API.getError();
    }

    @Override
    public PlayerError mapPlaybackError(Throwable error) {
        PlaybackRepository source = this.playbackErrorSource;

        ApiError apiError;
        // Checks run in order and the first match wins; for example, a
        // java.net.SocketTimeoutException is an IOException and gets PLAY_API, while an unmatched
        // IllegalStateException gets PLAYBACK_GENERIC.
        if (error instanceof ExoPlaybackException) {
            apiError = ApiError.EXO_PLAYER;
        } else if (error instanceof NoWifiException || error instanceof IOException){
            apiError = ApiError.PLAY_API;
        } else if (error instanceof ProfileAPIException) {
            apiError = ApiError.PLAY_API;
        }
        else {
            apiError = ApiError.PLAYBACK_GENERIC;
        }

        PlayerError mapped = source != null
                ? source.mapPlaybackError(apiError, e0_2.y(error), error)
                : null;

        // The category chosen above only reaches the source; the fallback is always
        // PlaybackError.PLAYBACK_GENERIC's default "Something went wrong" text, not
        // ApiError.PLAYBACK_GENERIC's message.
        return mapped != null ? mapped : PlaybackError.PLAYBACK_GENERIC.getError();
    }

    /**
     * Follows the same pattern as mapRelatedCategoriesError, with RELATED_VIDEO_CONTENTS_API as
     * both the category and the fallback.
     */
    public PlayerError mapRelatedContentsError(Throwable error) {
        PlaybackController source = this.relatedErrorSource;
        PlayerError mapped = source != null
                ? source.getPlayerError(ApiError.RELATED_VIDEO_CONTENTS_API, e0_2.y(error), error)
                : null;

        return mapped != null ? mapped : ApiError.RELATED_VIDEO_CONTENTS_API.getError();
    }

    // The player view models' names for these mappings (playererror.DrmManager): the DRM token
    // error is mapDrmTokenError; every other failure is mapped as a playback error.
    @Override
    public PlayerError mapDrmError(Throwable error) {
        return mapDrmTokenError(error);
    }

    @Override
    public PlayerError mapLoadError(Throwable error) {
        return mapPlaybackError(error);
    }

    @Override
    public PlayerError mapCastError(Throwable error) {
        return mapPlaybackError(error);
    }

    @Override
    public PlayerError mapError(Throwable error) {
        return mapPlaybackError(error);
    }

    @Override
    public PlayerError mapErrorInfo(Throwable error) {
        return mapPlaybackError(error);
    }

    @Override
    public PlayerError toErrorInfo(Throwable error) {
        return mapPlaybackError(error);
    }

    @Override
    public PlayerError resolveError(Throwable error) {
        return mapPlaybackError(error);
    }
}
