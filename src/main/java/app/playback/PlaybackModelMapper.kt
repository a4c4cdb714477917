/*
 * Turns a play response into the PlaybackModel the player consumes, and separately acts as an
 * ExoPlayer media-metadata event. apply takes the asset, auto-play countdown and play response. It
 * picks the first stream, adjusts that stream's manifest URL, and derives credits, intro and recap
 * markers. It then assembles a VideoModel next to a content model built by ContentMapper. The
 * interactor and asset id come from first and second, which invoke treats as an event time and
 * MediaMetadata instead, so an instance fits only one role.
 */
package app.playback

import app.content.model2.ContentReference
import app.content.model2.CreditMarkerModel
import app.content.model2.PlaybackModel
import app.content.model2.VideoModel
import app.binge.model.ContentMapper
import app.binge.model.PlayResultsWrapper
import app.video.model.VideoId
import app.playback.CastPlaybackController as PlaybackInteractor
import au.com.velsarex.network.model.PlayResultsApiModel
import au.com.velsarex.network.model.home.Content
import au.com.velsarex.network.player.model.Provider
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.util.ListenerSet
import io.reactivex.functions.Function as Callback
import okhttp3.HttpUrl.Companion.toHttpUrl
import java.time.Duration
import java.util.concurrent.TimeUnit

class PlaybackModelMapper(val first: Any?, val second: Any?) :
    Callback<Triple<Content, Int, PlayResultsApiModel>, PlaybackModel>, ListenerSet.Event<AnalyticsListener> {

    override fun apply(t: Triple<Content, Int, PlayResultsApiModel>): PlaybackModel {
        val interactor = first as PlaybackInteractor
        // Throws ClassCastException unless second is a ContentReference that is also a VideoId.
        val assetId = second as ContentReference as VideoId
        val asset = t.first
        val autoPlayCountDown = t.second
        val playResultApiModel = t.third
        val ppid = interactor.serviceMetadataManager.featureFive

            // Add the TestExec query parameter to Akamai manifests when the credentials are valid
            val firstStream = playResultApiModel.streams?.firstOrNull()
            val manifest = firstStream?.manifest
            // A stream with no manifest yields an empty URL rather than failing.
            val brightlineUrl = if (firstStream != null && manifest != null) {
                // An unparseable manifest yields a null URL, so no parameter is added and the raw
                // manifest string is kept.
                val uri = try {
                    manifest.toHttpUrl()
                } catch (e: IllegalArgumentException) {
                    null
                }
                val builder = uri?.newBuilder()
                // Example: with valid credentials and a provider of akamai in any letter case, a
                // manifest with no query ends with ?TestExec=true. In any other case the manifest
                // is rebuilt without an extra parameter.
                if (interactor.hasValidCredentials.value &&
                    firstStream.provider.equals(Provider.AKAMAI.name, ignoreCase = true) &&
                    builder != null
                ) {
                    builder.addQueryParameter("TestExec", "true")
                }
                builder?.build()?.toString() ?: manifest
            } else { "" }

            // A response with no streams fails the whole mapping here, even though the manifest
            // step already produced an empty URL.
            val stream = firstStream
                ?: throw IllegalStateException("Could not select stream from $playResultApiModel")

            val wrapper = PlayResultsWrapper(brightlineUrl, stream, playResultApiModel)

            val metadata = wrapper.playResult.metadata

            // Choose the first credits marker. If not present calculate a cutoff based on the video duration
            val creditMarker = wrapper.playResult
                .metadata?.markers?.firstOrNull { it.type == "credits" }
                ?.let {
                    // A credits marker's start time is in seconds and is converted to
                    // milliseconds; a missing start time becomes 0.
                    CreditMarkerModel(
                        TimeUnit.SECONDS.toMillis(it.startTime?.toLong() ?: 0).toInt()
                    )
                }
                ?: metadata?.duration?.let { duration ->
                    // Without a credits marker the countdown starts autoPlayCountDown seconds before the end
                    if (autoPlayCountDown > 0 && duration > 0 && (assetId.playbackType ?: "") != "live") {
                        // Example: a 1800-second non-live video with a countdown of 10 puts the
                        // credits at 1790 s, stored as 1,790,000 ms. A zero countdown, a zero
                        // duration or a live playback type gives no credits marker.
                        CreditMarkerModel(
                            TimeUnit.SECONDS.toMillis((duration.toInt() - autoPlayCountDown).toLong()).toInt()
                        )
                    } else {
                        null
                    }
                }

            // When the response omits them, string fields default to empty, duration to 0, flags
            // to false and the event interval to zero seconds.
            val videoModel = VideoModel(
                videoUrl = wrapper.selectedUrl,
                drmLicenseUrl = wrapper.selectedStream.licenseAcquisitionUrl?.drmUrl ?: "",
                provider = wrapper.selectedStream.provider ?: "",
                adTagUrl = wrapper.selectedStream.adTrackingUrl ?: "",
                mediaFormat = wrapper.selectedStream.mediaFormat ?: "",
                mimeType = wrapper.selectedStream.mimeType ?: "",
                duration = metadata?.duration?.toInt() ?: 0,
                isLive = metadata?.isLive ?: false,
                credits = creditMarker,
                intro = metadata?.markers?.firstOrNull { it.type == "intro-titles" }
                    ?.let { with(ContentMapper) { it.toMarkerModel() } },
                recap = metadata?.markers?.firstOrNull { it.type == "re-cap" }
                    ?.let { with(ContentMapper) { it.toMarkerModel() } },
                playerEventInterval = wrapper.playResult.playerEventRequest?.eventInterval?.let(
                    Duration::ofSeconds
                ) ?: Duration.ofSeconds(0),
                isDrmProtected = wrapper.selectedStream.drm ?: false,
                ssai = wrapper.selectedStream.ssai ?: false,
                ozTamPlayerEventIntervalMs = null,
            )

            // The asset id's origin becomes the start point of the content model.
            val contentModel = with(ContentMapper) { asset.toPlaybackItem(
                startFrom = assetId.origin,
                deviceInfo = interactor.deviceInfo,
                playResult = playResultApiModel
            ) }

            return PlaybackModel(
                videoModel,
                contentModel
            )

    }

    override fun invoke(listener: AnalyticsListener) {
        // Both casts throw if the instance was built for the mapping role.
        listener.onMediaMetadataChanged(first as AnalyticsListener.EventTime, second as MediaMetadata)
    }
}
