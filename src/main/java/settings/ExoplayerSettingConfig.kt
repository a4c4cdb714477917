package settings

import com.google.android.exoplayer2.DefaultLoadControl

/**
 * The player's buffering and live-offset settings (app/media2/ExoPlayerFactory.kt). The defaults
 * are the player library's own; a live offset of -1 keeps the library's default.
 */
data class ExoplayerSettingConfig(
    val liveMinOffsetMs: Long = -1L,
    val liveTargetOffsetMs: Long = -1L,
    val minBufferMs: Int = DefaultLoadControl.DEFAULT_MIN_BUFFER_MS,
    val maxBufferMs: Int = DefaultLoadControl.DEFAULT_MAX_BUFFER_MS,
    val bufferForPlaybackMs: Int = DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_MS,
    val bufferForPlaybackAfterRebufferMs: Int = DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS,
    val backBufferDurationMs: Int = DefaultLoadControl.DEFAULT_BACK_BUFFER_DURATION_MS,
    val retainBackBufferFromKeyframe: Boolean = DefaultLoadControl.DEFAULT_RETAIN_BACK_BUFFER_FROM_KEYFRAME,
    val targetBufferBytes: Int = DefaultLoadControl.DEFAULT_TARGET_BUFFER_BYTES,
    val prioritizeTimeOverSizeThresholds: Boolean = DefaultLoadControl.DEFAULT_PRIORITIZE_TIME_OVER_SIZE_THRESHOLDS,
)
