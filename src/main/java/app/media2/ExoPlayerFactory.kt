/*
 * Builds one set of ExoPlayer components from a settings object and hands the same instances out.
 * An HTTP data source factory feeds the media source factory. That factory, a singleton bandwidth
 * meter, a track selector and a configured load control go into each player that createPlayer
 * builds. The MediaComponents getters return these exact instances rather than new ones.
 */
package app.media2

import android.content.Context
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.HttpDataSource
import settings.ExoplayerSettingConfig

/**
 * A factory that creates an [ExoPlayer].
 *
 * @param context an [Context]
 * @param exoplayerSettingConfig a [ExoplayerSettingConfig]
 */
class ExoPlayerFactory(context: Context, exoplayerSettingConfig: ExoplayerSettingConfig) : MediaComponents {

    /**
     * The media source factory below wraps this same instance, so any setting made here applies to
     * every media load.
     */
    private val httpDataSourceFactory: DefaultHttpDataSource.Factory = DefaultHttpDataSource.Factory()
        .setUserAgent(null)

    /**
     * A value of -1 or less leaves the library's live offset default in place, while 0 or more is
     * applied. For example, liveTargetOffsetMs 3000 sets a three-second target and -1 changes
     * nothing.
     */
    private val mediaSourceFactory: DefaultMediaSourceFactory = DefaultMediaSourceFactory(httpDataSourceFactory).apply {
        if (exoplayerSettingConfig.liveMinOffsetMs > -1) {
            setLiveMinOffsetMs(exoplayerSettingConfig.liveMinOffsetMs)
        }
        if (exoplayerSettingConfig.liveTargetOffsetMs > -1) {
            setLiveTargetOffsetMs(exoplayerSettingConfig.liveTargetOffsetMs)
        }
    }

    /**
     * This is a process-wide singleton, so bandwidth estimates are shared with any other caller of
     * getSingletonInstance.
     */
    private val bandwidthMeter: DefaultBandwidthMeter = DefaultBandwidthMeter.getSingletonInstance(context)

    /**
     * The same selector instance is given to every player this factory creates.
     */
    private val trackSelector: DefaultTrackSelector = DefaultTrackSelector(context)

    /**
     * Construction throws unless minBufferMs is at least bufferForPlaybackMs and
     * bufferForPlaybackAfterRebufferMs, and maxBufferMs is at least minBufferMs. When
     * prioritizeTimeOverSizeThresholds is true, the time thresholds win over targetBufferBytes.
     */
    private val loadControl: DefaultLoadControl =
        DefaultLoadControl.Builder()
            .setBufferDurationsMs(
                exoplayerSettingConfig.minBufferMs,
                exoplayerSettingConfig.maxBufferMs,
                exoplayerSettingConfig.bufferForPlaybackMs,
                exoplayerSettingConfig.bufferForPlaybackAfterRebufferMs
            )
            .setBackBuffer(
                exoplayerSettingConfig.backBufferDurationMs,
                exoplayerSettingConfig.retainBackBufferFromKeyframe
            )
            .setTargetBufferBytes(exoplayerSettingConfig.targetBufferBytes)
            .setPrioritizeTimeOverSizeThresholds(exoplayerSettingConfig.prioritizeTimeOverSizeThresholds)
            .build()
    /**
     * Creates an [ExoPlayer]
     *
     * @param context a [Context]
     * @return an [ExoPlayer] built from this factory's components.
     */
    fun createPlayer(context: Context): ExoPlayer =
        ExoPlayer
            .Builder(context)
            .setMediaSourceFactory(mediaSourceFactory)
            .setBandwidthMeter(bandwidthMeter)
            .setTrackSelector(trackSelector)
            .setSeekBackIncrementMs(15_000)
            .setLoadControl(loadControl)
            .build()

    /**
     * @return the [MediaSource.Factory] of this factory.
     */
    override fun createMediaSourceFactory(): MediaSource.Factory =
        mediaSourceFactory

    /**
     * @return the [HttpDataSource.Factory] of this factory.
     */
    override fun createHttpDataSourceFactory(): HttpDataSource.Factory =
        httpDataSourceFactory

    /**
     * @return the shared [DefaultBandwidthMeter]
     */
    override fun getBandwidthMeter(): DefaultBandwidthMeter =
        bandwidthMeter
}
