/*
 * Builds the error-reporting metadata from a Youbora model and sets up an ErrorEvent subclass that
 * reports errors from one player. metaDataFrom copies typed values from the model's extras Bundle
 * into an ErrorMetadata, then overwrites a few fields directly from the model. The result is
 * computed once, when the plugin is constructed, and handed to the ErrorEvent superclass. The init
 * block resolves the activity and application context, builds a PlayerErrorAdapter if the weakly
 * held player still exists, and links adapter and plugin both ways. MediaLoadListener writes a
 * rendition string into that same metadata each time a video load completes.
 */
package app.analytics2

import android.app.Activity
import android.content.Context
import app.content.model2.YouboraModel
import app.media2.PlayerWrapper
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.source.LoadEventInfo
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MediaSourceEventListener
import app.analytics2.PlaybackAnalytics as AdsRepository
import monitor.ApplicationMonitor
import plugin.ErrorEvent
import plugin.ErrorMetadata
import reporting.ErrorReportFactory
import reporting.Logger2
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.Locale

/**
 * Each field is assigned only when its key is present, so absent keys keep ErrorMetadata's
 * defaults. A key stored with a different type than its getter expects yields the Bundle getter's
 * fallback: null for objects, 0 for numbers and false for booleans.
 */
private fun metaDataFrom(youboraModel: YouboraModel?): ErrorMetadata?
{
    // A null model yields null, and the plugin constructor then falls back to an empty
    // ErrorMetadata().
    if(youboraModel == null)
        return null

    val extras = youboraModel.extras

    val metadata = ErrorMetadata()

    //fill fields from extras

    if(extras.containsKey("accountCode")) metadata.accountCode = extras.getString("accountCode")

    // This expects an ArrayList<Integer>. An int array stored under the same key gives null here.
    if(extras.containsKey("ad.breaksTime")) metadata.adBreaksTime = extras.getIntegerArrayList("ad.breaksTime")

    if(extras.containsKey("ad.campaign")) metadata.adCampaign = extras.getString("ad.campaign")

    if(extras.containsKey("ad.creativeId")) metadata.adCreativeId = extras.getString("ad.creativeId")

    if(extras.containsKey("ad.expectedBreaks")) metadata.adExpectedBreaks = extras.getInt("ad.expectedBreaks")

    if(extras.containsKey("ad.expectedPattern")) metadata.adExpectedPattern = extras.getBundle("ad.expectedPattern")

    if(extras.containsKey("ad.givenBreaks")) metadata.adGivenBreaks = extras.getInt("ad.givenBreaks")

    if(extras.containsKey("ad.ignore")) metadata.adIgnore = extras.getBoolean("ad.ignore")

    if(extras.containsKey("ad.metadata")) metadata.adMetadata = extras.getBundle("ad.metadata")

    if(extras.containsKey("ad.provider")) metadata.adProvider = extras.getString("ad.provider")

    if(extras.containsKey("ad.resource")) metadata.adResource = extras.getString("ad.resource")

    if(extras.containsKey("ad.title")) metadata.adTitle = extras.getString("ad.title")

    if(extras.containsKey("ad.afterStop")) metadata.adAfterStop = extras.getInt("ad.afterStop")

    if(extras.containsKey("app.name")) metadata.appName = extras.getString("app.name")

    if(extras.containsKey("app.releaseVersion")) metadata.appReleaseVersion = extras.getString("app.releaseVersion")

    if(extras.containsKey("autoStart")) metadata.autoStart = extras.getBoolean("autoStart")

    if(extras.containsKey("autoDetectBackground")) metadata.autoDetectBackground = extras.getBoolean("autoDetectBackground")

    if(extras.containsKey("ad.blockerDetected")) metadata.adBlockerDetected = extras.getBoolean("ad.blockerDetected")

    if(extras.containsKey("content.bitrate")) metadata.contentBitrate = extras.getLong("content.bitrate")

    if(extras.containsKey("content.cdn")) metadata.contentCdn = extras.getString("content.cdn")

    if(extras.containsKey("content.cdnNode")) metadata.contentCdnNode = extras.getString("content.cdnNode")

    if(extras.containsKey("content.cdnType")) metadata.contentCdnType = extras.getString("content.cdnType")

    if(extras.containsKey("content.channel")) metadata.contentChannel = extras.getString("content.channel")

    if(extras.containsKey("content.contractedResolution")) metadata.contentContractedResolution = extras.getString("content.contractedResolution")

    if(extras.containsKey("content.cost")) metadata.contentCost = extras.getString("content.cost")

    if(extras.containsKey("content.drm")) metadata.contentDrm = extras.getString("content.drm")

    if(extras.containsKey("content.duration")) metadata.contentDuration = extras.getDouble("content.duration")

    if(extras.containsKey("content.encoding.audioCodec")) metadata.contentEncodingAudioCodec = extras.getString("content.encoding.audioCodec")

    if(extras.containsKey("content.encoding.codecProfile")) metadata.contentEncodingCodecProfile = extras.getString("content.encoding.codecProfile")

    if(extras.containsKey("content.encoding.codecSettings")) metadata.contentEncodingCodecSettings = extras.getBundle("content.encoding.codecSettings")

    if(extras.containsKey("content.encoding.containerFormat")) metadata.contentEncodingContainerFormat = extras.getString("content.encoding.containerFormat")

    if(extras.containsKey("content.encoding.videoCodec")) metadata.contentEncodingVideoCodec = extras.getString("content.encoding.videoCodec")

    if(extras.containsKey("content.episodeTitle")) metadata.contentEpisodeTitle = extras.getString("content.episodeTitle")

    if(extras.containsKey("content.fps")) metadata.contentFps = extras.getDouble("content.fps")

    if(extras.containsKey("content.genre")) metadata.contentGenre = extras.getString("content.genre")

    if(extras.containsKey("content.gracenoteId")) metadata.contentGracenoteId = extras.getString("content.gracenoteId")

    if(extras.containsKey("content.id")) metadata.contentId = extras.getString("content.id")

    if(extras.containsKey("content.imdbId")) metadata.contentImdbId = extras.getString("content.imdbId")

    if(extras.containsKey("content.isLive")) metadata.contentIsLive = extras.getBoolean("content.isLive")

    if(extras.containsKey("content.isLive.noSeek")) metadata.contentIsLiveNoSeek = extras.getBoolean("content.isLive.noSeek")

    if(extras.containsKey("content.isLive.noMonitor")) metadata.contentIsLiveNoMonitor = extras.getBoolean("content.isLive.noMonitor")

    if(extras.containsKey("content.language")) metadata.contentLanguage = extras.getString("content.language")

    if(extras.containsKey("content.metadata")) metadata.contentMetadata = extras.getBundle("content.metadata")

    if(extras.containsKey("content.metrics")) metadata.contentMetrics = extras.getBundle("content.metrics")

    if(extras.containsKey("content.package")) metadata.contentPackage = extras.getString("content.package")

    if(extras.containsKey("content.playbackType")) metadata.contentPlaybackType = extras.getString("content.playbackType")

    if(extras.containsKey("content.price")) metadata.contentPrice = extras.getString("content.price")

    if(extras.containsKey("content.program")) metadata.contentProgram = extras.getString("content.program")

    if(extras.containsKey("content.rendition")) metadata.contentRendition = extras.getString("content.rendition")

    if(extras.containsKey("content.resource")) metadata.contentResource = extras.getString("content.resource")

    if(extras.containsKey("content.saga")) metadata.contentSaga = extras.getString("content.saga")

    if(extras.containsKey("content.season")) metadata.contentSeason = extras.getString("content.season")

    // Unlike its neighbours, this field is set through its setter method rather than property
    // syntax.
    if(extras.containsKey("content.streamingProtocol")) metadata.setContentStreamingProtocol(extras.getString("content.streamingProtocol"))

    if(extras.containsKey("content.subtitles")) metadata.contentSubtitles = extras.getString("content.subtitles")

    if(extras.containsKey("content.throughput")) metadata.contentThroughput = extras.getLong("content.throughput")

    if(extras.containsKey("content.title")) metadata.contentTitle = extras.getString("content.title")

    if(extras.containsKey("content.totalBytes")) metadata.contentTotalBytes = extras.getLong("content.totalBytes")

    if(extras.containsKey("content.sendTotalBytes")) metadata.contentSendTotalBytes = extras.getBoolean("content.sendTotalBytes")

    if(extras.containsKey("content.transactionCode")) metadata.contentTransactionCode = extras.getString("content.transactionCode")

    if(extras.containsKey("content.tvShow")) metadata.contentTvShow = extras.getString("content.tvShow")

    if(extras.containsKey("content.type")) metadata.contentType = extras.getString("content.type")

    // This uses a null check rather than containsKey. A missing key, a null value or a non-Bundle
    // value all leave contentCustomDimensions unchanged.
    val custDimensions = extras.getBundle("content.customDimensions")

    if(custDimensions != null) metadata.contentCustomDimensions = custDimensions

    // The numbered dimensions fill separate fields from the customDimensions Bundle above, so both
    // can be set at once.
    if(extras.containsKey("content.customDimension.1")) metadata.contentCustomDimension1 = extras.getString("content.customDimension.1")

    if(extras.containsKey("content.customDimension.2")) metadata.contentCustomDimension2 = extras.getString("content.customDimension.2")

    if(extras.containsKey("content.customDimension.3")) metadata.contentCustomDimension3 = extras.getString("content.customDimension.3")

    if(extras.containsKey("content.customDimension.4")) metadata.contentCustomDimension4 = extras.getString("content.customDimension.4")

    if(extras.containsKey("content.customDimension.5")) metadata.contentCustomDimension5 = extras.getString("content.customDimension.5")

    if(extras.containsKey("content.customDimension.6")) metadata.contentCustomDimension6 = extras.getString("content.customDimension.6")

    if(extras.containsKey("content.customDimension.7")) metadata.contentCustomDimension7 = extras.getString("content.customDimension.7")

    if(extras.containsKey("content.customDimension.8")) metadata.contentCustomDimension8 = extras.getString("content.customDimension.8")

    if(extras.containsKey("content.customDimension.9")) metadata.contentCustomDimension9 = extras.getString("content.customDimension.9")

    if(extras.containsKey("content.customDimension.10")) metadata.contentCustomDimension10 = extras.getString("content.customDimension.10")

    if(extras.containsKey("content.customDimension.11")) metadata.contentCustomDimension11 = extras.getString("content.customDimension.11")

    if(extras.containsKey("content.customDimension.12")) metadata.contentCustomDimension12 = extras.getString("content.customDimension.12")

    if(extras.containsKey("content.customDimension.13")) metadata.contentCustomDimension13 = extras.getString("content.customDimension.13")

    if(extras.containsKey("content.customDimension.14")) metadata.contentCustomDimension14 = extras.getString("content.customDimension.14")

    if(extras.containsKey("content.customDimension.15")) metadata.contentCustomDimension15 = extras.getString("content.customDimension.15")

    if(extras.containsKey("content.customDimension.16")) metadata.contentCustomDimension16 = extras.getString("content.customDimension.16")

    if(extras.containsKey("content.customDimension.17")) metadata.contentCustomDimension17 = extras.getString("content.customDimension.17")

    if(extras.containsKey("content.customDimension.18")) metadata.contentCustomDimension18 = extras.getString("content.customDimension.18")

    if(extras.containsKey("content.customDimension.19")) metadata.contentCustomDimension19 = extras.getString("content.customDimension.19")

    if(extras.containsKey("content.customDimension.20")) metadata.contentCustomDimension20 = extras.getString("content.customDimension.20")

    if(extras.containsKey("ad.customDimension.1")) metadata.adCustomDimension1 = extras.getString("ad.customDimension.1")

    if(extras.containsKey("ad.customDimension.2")) metadata.adCustomDimension2 = extras.getString("ad.customDimension.2")

    if(extras.containsKey("ad.customDimension.3")) metadata.adCustomDimension3 = extras.getString("ad.customDimension.3")

    if(extras.containsKey("ad.customDimension.4")) metadata.adCustomDimension4 = extras.getString("ad.customDimension.4")

    if(extras.containsKey("ad.customDimension.5")) metadata.adCustomDimension5 = extras.getString("ad.customDimension.5")

    if(extras.containsKey("ad.customDimension.6")) metadata.adCustomDimension6 = extras.getString("ad.customDimension.6")

    if(extras.containsKey("ad.customDimension.7")) metadata.adCustomDimension7 = extras.getString("ad.customDimension.7")

    if(extras.containsKey("ad.customDimension.8")) metadata.adCustomDimension8 = extras.getString("ad.customDimension.8")

    if(extras.containsKey("ad.customDimension.9")) metadata.adCustomDimension9 = extras.getString("ad.customDimension.9")

    if(extras.containsKey("ad.customDimension.10")) metadata.adCustomDimension10 = extras.getString("ad.customDimension.10")

    if(extras.containsKey("device.brand")) metadata.deviceBrand = extras.getString("device.brand")

    if(extras.containsKey("device.code")) metadata.deviceCode = extras.getString("device.code")

    if(extras.containsKey("device.id")) metadata.deviceId = extras.getString("device.id")

    if(extras.containsKey("device.isAnonymous")) metadata.deviceIsAnonymous = extras.getBoolean("device.isAnonymous")

    if(extras.containsKey("device.model")) metadata.deviceModel = extras.getString("device.model")

    if(extras.containsKey("device.osName")) metadata.deviceOsName = extras.getString("device.osName")

    if(extras.containsKey("device.osVersion")) metadata.deviceOsVersion = extras.getString("device.osVersion")

    if(extras.containsKey("device.type")) metadata.deviceType = extras.getString("device.type")

    if(extras.containsKey("enabled")) metadata.enabled = extras.getBoolean("enabled")

    if(extras.containsKey("experiments")) metadata.experiments = extras.getStringArrayList("experiments")

    // These string arrays are what PlayerErrorAdapter matches error codes against. For example, if
    // "errors.fatal" holds a PlaybackException code as a string, a reported error with that code
    // makes the adapter fire a fatal error.
    if(extras.containsKey("errors.ignore")) metadata.errorsIgnore = extras.getStringArray("errors.ignore")

    if(extras.containsKey("errors.fatal")) metadata.errorsFatal = extras.getStringArray("errors.fatal")

    if(extras.containsKey("errors.nonFatal")) metadata.errorsNonFatal = extras.getStringArray("errors.nonFatal")

    if(extras.containsKey("forceInit")) metadata.forceInit = extras.getBoolean("forceInit")

    if(extras.containsKey("ad.givenAds")) metadata.adGivenAds = extras.getInt("ad.givenAds")

    if(extras.containsKey("host")) metadata.host = extras.getString("host")

    if(extras.containsKey("httpSecure")) metadata.httpSecure = extras.getBoolean("httpSecure")

    if(extras.containsKey("linkedViewId")) metadata.linkedViewId = extras.getString("linkedViewId")

    if(extras.containsKey("network.connectionType")) metadata.networkConnectionType = extras.getString("network.connectionType")

    if(extras.containsKey("network.ip")) metadata.networkIp = extras.getString("network.ip")

    if(extras.containsKey("network.isp")) metadata.networkIsp = extras.getString("network.isp")

    if(extras.containsKey("offline")) metadata.offline = extras.getBoolean("offline")

    if(extras.containsKey("parse.cdnNameHeader")) metadata.parseCdnNameHeader = extras.getString("parse.cdnNameHeader")

    if(extras.containsKey("parse.cdnNode")) metadata.parseCdnNode = extras.getBoolean("parse.cdnNode")

    if(extras.containsKey("parse.cdnNode.list")) metadata.parseCdnNodeList = extras.getStringArrayList("parse.cdnNode.list")

    if(extras.containsKey("parse.cdnSwitchHeader")) metadata.parseCdnSwitchHeader = extras.getBoolean("parse.cdnSwitchHeader")

    if(extras.containsKey("parse.cdnTTL")) metadata.parseCdnTtl = extras.getInt("parse.cdnTTL")

    // A true value also switches parseManifest on. A false value only sets parseDash, leaving
    // parseManifest as it was. Example: parse.dash=false with parse.hls=true still ends with
    // parseManifest true.
    if(extras.containsKey("parse.dash")) {
        val value = extras.getBoolean("parse.dash")
        if (value) {
            metadata.parseManifest = value
        }

        metadata.parseDash = value
    }

    if(extras.containsKey("parse.hls")) {
        val value = extras.getBoolean("parse.hls")
        if (value) {
            metadata.parseManifest = value
        }

        metadata.parseHls = value
    }

    if(extras.containsKey("parse.locationHeader")) {
        val value = extras.getBoolean("parse.locationHeader")
        if (value) {
            metadata.parseManifest = value
        }

        metadata.parseLocationHeader = value
    }

    // This runs after the dash, hls and locationHeader blocks, so an explicit value wins. For
    // example, parse.hls=true with parse.manifest=false ends with parseManifest false.
    if(extras.containsKey("parse.manifest")) metadata.parseManifest = extras.getBoolean("parse.manifest")

    if(extras.containsKey("session.metrics")) metadata.sessionMetrics = extras.getBundle("session.metrics")

    if(extras.containsKey("smartswitch.configCode")) metadata.smartswitchConfigCode = extras.getString("smartswitch.configCode")

    if(extras.containsKey("smartswitch.groupCode")) metadata.smartswitchGroupCode = extras.getString("smartswitch.groupCode")

    if(extras.containsKey("smartswitch.contractCode")) metadata.smartswitchContractCode = extras.getString("smartswitch.contractCode")

    // The value is uppercased with the device's default locale, so "hls" becomes "HLS". A null
    // value stays null through the safe call.
    if(extras.containsKey("content.transportFormat")) metadata.contentTransportFormat = extras.getString("content.transportFormat")?.uppercase(Locale.getDefault())

    if(extras.containsKey("urlToParse")) metadata.urlToParse = extras.getString("urlToParse")

    if(extras.containsKey("device.edid")) metadata.deviceEdid = extras.getString("device.edid")

    if(extras.containsKey("username")) metadata.username = extras.getString("username")

    if(extras.containsKey("user.email")) metadata.userEmail = extras.getString("user.email")

    if(extras.containsKey("user.anonymousId")) metadata.userAnonymousId = extras.getString("user.anonymousId")

    if(extras.containsKey("user.type")) metadata.userType = extras.getString("user.type")

    if(extras.containsKey("user.obfuscateIp")) metadata.userObfuscateIp = extras.getBoolean("user.obfuscateIp")

    if(extras.containsKey("waitForMetadata")) metadata.waitForMetadata = extras.getBoolean("waitForMetadata")

    if(extras.containsKey("pendingMetadata")) metadata.pendingMetadata = extras.getStringArrayList("pendingMetadata")


    //override specifics

    metadata.accountCode = youboraModel.accountCode
    // These assignments, together with the accountCode one above, run after every extras key. The
    // model's values therefore replace anything the extras supplied for these fields, even when
    // the extras held a value.
    metadata.contentTransactionCode = youboraModel.contentTransactionCode
    metadata.contentCustomDimension1 = youboraModel.contentCustomDimension1
    metadata.appName = youboraModel.appName
    metadata.username = youboraModel.username
    metadata.userType = youboraModel.userType
    metadata.appReleaseVersion = youboraModel.appReleaseVersion

    // contentCustomDimension10 is cleared on every call, discarding any
    // "content.customDimension.10" value copied above.
    metadata.contentCustomDimension10 = null

    return metadata
}

/**
 * buildYouboraModel is called exactly once, inside the superclass arguments, before init runs.
 * Later changes to the config do not reach this metadata, except for contentRendition, which
 * MediaLoadListener rewrites.
 */
class YouboraPlugin(
    context: Context,
    player: WeakReference<PlayerWrapper>,
    val youboraVMConfig: AdsRepository,
    ): ErrorEvent(
    metaDataFrom(youboraVMConfig.buildYouboraModel()) ?: ErrorMetadata(),
    context
)
{

    init
    {
        // A non-Activity context makes the safe cast return null. In that case applicationContext
        // and applicationMonitor are not touched here.
        activity = context as? Activity
        // The application context is taken from the activity only when none is set yet. The
        // monitor is created only if that lookup gives a non-null context.
        if (activity != null && applicationContext == null) {
            applicationContext = activity!!.applicationContext
            if (applicationContext != null)
                applicationMonitor = ApplicationMonitor(applicationContext!!)
        }

        // The player is held weakly. If it has already been collected, no adapter is built and the
        // else branch logs an error. The verbose flag comes from isErrorReportingEnabled; when it
        // is false the adapter only logs errors and reports nothing.
        val adapter: PlayerErrorAdapter? = player.get()?.let {
            val verbose = youboraVMConfig.isErrorReportingEnabled()
            // The new adapter shares the player's bandwidth meter instead of creating its own.
            PlayerErrorAdapter(it, verbose).apply { bandwidthMeter = it.getBandwidthMeter() }
        }

        // removeAdapter(false) runs whether or not a new adapter was built, so a null player still
        // leaves no adapter installed by this path.
        removeAdapter(false)



        if (adapter != null) {
            // The adapter needs its plugin back-reference before errors arrive. Without it,
            // plugin?.metadata is null in onPlayerError, so nothing is ignored or treated as
            // fatal. Adding eventListener routes the adapter's onError reports into this plugin.
            // registerAdapter runs last, after the wiring is complete.
            this.adapter = adapter
            adapter.plugin = this
            adapter.eventListeners.add(eventListener)
            registerAdapter()

        } else {
            Logger2.error("Adapter is null in setAdapter")
        }
    }

    /**
     * Of its callbacks, only onLoadCompleted does any work. The rest exist to satisfy
     * MediaSourceEventListener and are empty.
     */
    inner class MediaLoadListener : MediaSourceEventListener {
        override fun onLoadStarted(
            windowIndex: Int,
            mediaPeriodId: MediaSource.MediaPeriodId?,
            loadEventInfo: LoadEventInfo,
            mediaLoadData: MediaLoadData
        ) {
        }

        override fun onLoadCompleted(
            windowIndex: Int,
            mediaPeriodId: MediaSource.MediaPeriodId?,
            loadEventInfo: LoadEventInfo,
            mediaLoadData: MediaLoadData
        ) {
            // Loads without a track format are skipped.
            val format = mediaLoadData.trackFormat
            val type = mediaLoadData.trackType
            if (format != null) {
                // Only default and video track types update the rendition, and only while an
                // adapter is installed. Audio and text loads are ignored.
                if (adapter != null && (type == C.TRACK_TYPE_DEFAULT || type == C.TRACK_TYPE_VIDEO)) {
                    // Width, height and bitrate are passed as they are, including ExoPlayer's
                    // NO_VALUE (-1) when a format does not know them. For example, a 1280x720
                    // chunk at 3000000 bps passes (1280, 720, 3000000.0).
                    val bitrate = format.bitrate.toDouble()
                    var width = format.width
                    var height = format.height
                    val renditionString = ErrorReportFactory.buildRenditionString(width, height, bitrate)
                    // Each qualifying load overwrites the previous value, so the metadata holds
                    // the rendition of the latest completed video load.
                    metadata.contentRendition = renditionString
                }
            }
        }

        override fun onLoadCanceled(
            windowIndex: Int,
            mediaPeriodId: MediaSource.MediaPeriodId?,
            loadEventInfo: LoadEventInfo,
            mediaLoadData: MediaLoadData
        ) {
        }

        override fun onLoadError(
            windowIndex: Int,
            mediaPeriodId: MediaSource.MediaPeriodId?,
            loadEventInfo: LoadEventInfo,
            mediaLoadData: MediaLoadData,
            error: IOException,
            wasCanceled: Boolean
        ) {
        }

        override fun onUpstreamDiscarded(
            windowIndex: Int,
            mediaPeriodId: MediaSource.MediaPeriodId,
            mediaLoadData: MediaLoadData
        ) {
        }

        override fun onDownstreamFormatChanged(
            windowIndex: Int,
            mediaPeriodId: MediaSource.MediaPeriodId?,
            mediaLoadData: MediaLoadData
        ) {
        }
    }
}
