package androidx.lifecycle

import android.media.MediaCodec
import android.util.Base64
import app.binge.model.User
import app.content.model2.PlaybackError
import app.playback3.NoWifiException
import auth.TokenServiceCredentials
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil
import errors.UnauthorizedException
import logging.Logger
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException
import java.io.IOException

/**
 * Stands in for the shrinker's merged static-helper class `e0_2` (library internals and project helpers
 * the obfuscated build inlined; the first commit's androidx/lifecycle/e0_2.kt holds them as top-level
 * functions beside Compose-node internals and stays out). Only the members the callers call, each
 * doing that work: Dagger's not-null check, lifecycle's LiveData transformations, Glide's load, and
 * the app's own token-claims and playback-error mapping.
 */
object e0_2 {

    /** Dagger's checkNotNullFromProvides: a @Provides method must not return null. */
    @JvmStatic
    fun i(value: Any?) {
        if (value == null) {
            throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        }
    }

    /** Transformations.distinctUntilChanged. */
    @JvmStatic
    fun <T> j(source: LiveData<T>): LiveData<T> = source.distinctUntilChanged()

    /** Transformations.switchMap. */
    @JvmStatic
    fun <X, Y> x(source: LiveData<X>, switchMapFunction: (X) -> LiveData<Y>?): LiveData<Y> =
        source.switchMap(switchMapFunction)

    /** The app's Glide request for an image url (the generated requests' load). */
    @JvmStatic
    fun u(requestManager: RequestManager, url: String?): RequestBuilder<android.graphics.drawable.Drawable> =
        requestManager.load(url)

    /** Maps a playback failure to the error shown to the user; the first matching branch wins. */
    @JvmStatic
    fun y(error: Throwable): PlaybackError = when (error) {
        is ExoPlaybackException -> if (error.type != ExoPlaybackException.TYPE_RENDERER) {
            PlaybackError.INTERNAL
        } else {
            when (val rendererException = error.rendererException) {
                is MediaCodec.CryptoException -> PlaybackError.DRM_CRYPTO_ERROR
                is MediaCodecRenderer.DecoderInitializationException -> when {
                    rendererException.codecInfo == null -> PlaybackError.INSTANTIATING_DECODER
                    rendererException.cause is MediaCodecUtil.DecoderQueryException -> PlaybackError.QUERYING_DECODERS
                    rendererException.secureDecoderRequired -> PlaybackError.NO_SECURE_DECODER
                    else -> PlaybackError.NO_DECODER
                }
                else -> PlaybackError.RENDER_GENERAL
            }
        }
        is NoWifiException -> PlaybackError.NO_WIFI
        is IOException -> PlaybackError.NO_NETWORK_VIDEO
        is HttpException -> if (error.code() == 403) PlaybackError.GEO_LOCATION else PlaybackError.NO_VIDEO
        is UnauthorizedException -> PlaybackError.UNAUTHORIZED
        else -> PlaybackError.NO_VIDEO
    }

    /** Reads the user details from the claims (payload) part of the token-service access token. */
    @JvmStatic
    fun z(credentials: TokenServiceCredentials?): User? {
        val userMetadataEncoded = credentials?.accessToken?.split('.')?.getOrNull(1)
        if (!userMetadataEncoded.isNullOrEmpty()) {
            return try {
                val decoded = Base64.decode(userMetadataEncoded, Base64.DEFAULT)
                val jsonObject = JSONObject(String(decoded, Charsets.UTF_8))
                val accountStatus = jsonObject.getJSONObject("https://ares.com.au/status")
                val userId = jsonObject.getString("http://foxsports.com.au/martian_id")
                val bid = (jsonObject.getJSONArray("http://irdeto.com/control/ent").get(0) as JSONObject).getString("bid")
                val quality = (jsonObject.getJSONArray("https://vimond/entitlements").get(0) as JSONObject).getString("quality")
                User(userId, bid, quality, accountStatus.getString("account_status"), accountStatus.getString("sub_account_status"))
            } catch (e: JSONException) {
                Logger.instance.error(e, "Error decoding: $userMetadataEncoded")
                null
            }
        }
        Logger.instance.log("Cannot extract user from credentials $credentials")
        return null
    }
}
