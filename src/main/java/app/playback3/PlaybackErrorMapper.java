package app.playback3;

import app.errors.ErrorMapper;
import app.errors.PlaybackRepository;
import app.errors.RelatedVideosRepository;

import androidx.lifecycle.e0_2;

import app.drm.TokenTracker;

import com.google.android.exoplayer2.ExoPlaybackException;

import java.io.IOException;

import playererror.DrmManager;
import playererror.PlayerError;

import app.network.ApiException;

import app.content.model2.ApiError;
import app.content.model2.PlaybackError;

/**
 * Turns throwables into PlayerError. Every method falls back to a fixed error, so callers never
 * receive null.
 */
public final class PlaybackErrorMapper implements DrmManager {
    public final PlaybackRepository playbackErrorSource;
    public final RelatedVideosRepository relatedErrorSource;
    public final TokenTracker drmErrorSource;

    public PlaybackErrorMapper(
            PlaybackRepository playbackErrorSource,
            RelatedVideosRepository relatedErrorSource,
            TokenTracker drmErrorSource) {
        this.playbackErrorSource = playbackErrorSource;
        this.relatedErrorSource = relatedErrorSource;
        this.drmErrorSource = drmErrorSource;
    }

    @Override
    public PlayerError mapRelatedCategoriesError(Throwable error) {
        // A null source or an unmapped error falls through to the constant error below.
        ErrorMapper source = this.relatedErrorSource;
        PlayerError mapped = source != null
                ? ErrorMapper.Errors.mapError(source, ApiError.RELATED_VIDEO_CONTENTS_API, error)
                : null;

        return mapped != null ? mapped : ApiError.RELATED_VIDEO_CATEGORIES_API.getError();
    }

    @Override
    public PlayerError mapDrmTokenError(Throwable error) {
        ErrorMapper source = this.drmErrorSource;
        PlayerError mapped = source != null
                ? ErrorMapper.Errors.mapError(source, ApiError.DRM_TOKEN_API, error)
                : null;

        return mapped != null ? mapped : ApiError.DRM_TOKEN_API.getError();
    }

    @Override
    public PlayerError mapPlaybackError(Throwable error) {
        ErrorMapper source = this.playbackErrorSource;

        ApiError apiError;
        // Checked in this order. Network failures and ApiException both become PLAY_API, and
        // anything unmatched becomes PLAYBACK_GENERIC.
        if (error instanceof ExoPlaybackException) {
            apiError = ApiError.EXO_PLAYER;
        } else if (error instanceof NoWifiException || error instanceof IOException){
            apiError = ApiError.PLAY_API;
        } else if (error instanceof ApiException) {
            apiError = ApiError.PLAY_API;
        }
        else {
            apiError = ApiError.PLAYBACK_GENERIC;
        }

        // Unlike the other methods, this calls map directly. Its fallback comes from
        // PlaybackError, not ApiError.
        PlayerError mapped = source != null
                ? source.map(apiError, e0_2.y(error), error)
                : null;

        return mapped != null ? mapped : PlaybackError.PLAYBACK_GENERIC.getError();
    }

    @Override
    public PlayerError mapRelatedContentsError(Throwable error) {
        ErrorMapper source = this.relatedErrorSource;
        PlayerError mapped = source != null
                ? ErrorMapper.Errors.mapError(source, ApiError.RELATED_VIDEO_CONTENTS_API, error)
                : null;

        return mapped != null ? mapped : ApiError.RELATED_VIDEO_CONTENTS_API.getError();
    }
}
