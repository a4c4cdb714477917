/*
 * Handles ExoPlayer callbacks for the player held by MediaPlayerController and writes the outcomes
 * into its playback view model. Each player error becomes one ErrorAction: report it, reload the
 * video, lower the quality or resume one second past the last position. Falling behind a live
 * window is handled separately by re-preparing in place. Timeline changes load ads while none are
 * available and flag a session id found in a DASH manifest.
 */
package player.ui

import android.media.MediaCodec
import app.content.model2.PlayerEvent
import app.content.model2.VideoQuality
import app.content.model2.toVideoDefinition
import app.media2.PlayerState
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.dash.manifest.DashManifest
import java.time.Duration

class PlayerEventListener(val playerHolder: MediaPlayerController): Player.Listener {
  override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
    val analytics = playerHolder.playbackViewModel.playerAnalytics
    // The player's analytics sink takes the play and the pause alike.
    if (playWhenReady) {
      analytics.analyticsSink?.track()
    } else {
      analytics.analyticsSink?.track()
    }
  }

  @Suppress("NestedBlockDepth")
  override fun onPlayerError(error: PlaybackException) {
    // Nothing happens without a player, and isAttached is cleared before any recovery.
    playerHolder.mediaPlayer?.let { defaultPlayer ->
      defaultPlayer.isAttached = false
      // Falling behind the live window is recovered in place by jumping to the default position
      // and preparing again, without touching the view model.
      if (error.errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW) {
        defaultPlayer.seekToDefaultPosition()
        defaultPlayer.prepare()
      } else {
        // Recovery restarts one second past the last updated position, so 42000 ms becomes 43000
        // ms.
        val startPositionMs = defaultPlayer.lastUpdatedPosition + ONE_SECOND
        val vm = playerHolder.playbackViewModel
        val videoId = vm.videoIdData.value
        val now = vm.clock.instant()
        // Milliseconds since the last recovery; the thresholds below are compared against it, and
        // each recovering branch resets lastUpdateInstant to now.
        val duration = Duration.between(vm.lastUpdateInstant, now).toMillis()
        val errorCause = error.cause
        val handle = when {
          videoId == null -> { 
            vm.errorData.value = error
            ErrorAction.REPORT
          }
          errorCause is MediaCodec.CryptoException && errorCause.errorCode == MediaCodec.CryptoException.ERROR_INSUFFICIENT_OUTPUT_PROTECTION -> {
            vm.lastUpdateInstant = now
            ErrorAction.RELOAD_VIDEO
          }
          // A threshold of zero or less never matches because the range starts at 1. With a
          // threshold of 5000, 8000 ms elapsed matches but 3000 ms does not. Quality downgrade is
          // tried before a plain resume.
          vm.playbackRepository.qualityDowngradeThresholdMs() in 1..duration -> {
            vm.lastUpdateInstant = now
            ErrorAction.LOWER_QUALITY
          }
          vm.playbackRepository.reloadThresholdMs() in 1..duration -> {
            vm.lastUpdateInstant = now
            ErrorAction.RESUME
          }
          else -> { 
            vm.errorData.value = error
            ErrorAction.REPORT
          }
        }
        when (handle) {
          ErrorAction.REPORT -> {
            defaultPlayer.reportFatalError(error.errorCode.toString(), error)
          }
          ErrorAction.LOWER_QUALITY -> {
            val videoQuality = playerHolder.playbackViewModel.getVideoQuality()
            // SD has no lower level, so the error is reported as fatal instead.
            if (videoQuality == VideoQuality.SD) {
              defaultPlayer.reportFatalError(error.errorCode.toString(), error)
            } else {
              val storeSD = VideoQuality.SD;
              // Steps down one level: UHD becomes HD, and HD or any other value becomes SD.
              val q2 = when (playerHolder.playbackViewModel.getVideoQuality()) {
                VideoQuality.HD -> storeSD
                VideoQuality.UHD -> VideoQuality.HD
                else -> storeSD
              }

              playerHolder.playbackViewModel.qualityProvider?.setVideoDefinition(q2.toVideoDefinition())
              playerHolder.reloadFrom(startPositionMs)
            }
          }
          ErrorAction.RESUME -> playerHolder.reloadFrom(startPositionMs)
          ErrorAction.RELOAD_VIDEO -> {
            // The restart position is put into the saved state before the current video is loaded
            // again.
            vm.savedStateHandle["key_playback_position"] = startPositionMs
            vm.videoIdData.value?.let(vm::loadVideo)
          }
        }
      }
    }
  }

  override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
    val vm = playerHolder.playbackViewModel
    val old = vm.playerStateData.value
    val new = PlayerState(playWhenReady, playbackState)
    // Writes only when the state differs, avoiding setting an identical state again.
    if (vm.playerStateData.value != new) {
      vm.playerStateData.value = new
    }
  }

  override fun onTimelineChanged(timeline: Timeline, reason: Int) {
    // Without a manifest, neither ads nor the session id are handled.
    if (playerHolder.mediaPlayer?.currentManifest == null) return

    val vm = playerHolder.playbackViewModel
    val manifest = playerHolder.mediaPlayer?.currentManifest
    vm.adVM.run {
      // Ads are fetched only while the flag is false; a null flag skips this block.
      if (adsAvailableData.value == false) {
        val pa = vm.getCurrentPlayable()
        val adTagUrl = pa?.videoModel?.adTagUrl
        // A missing or blank ad tag URL means no ad groups.
        if (adTagUrl.isNullOrBlank()) {
          setAdGroups(emptyList())
        } else {
          // Fetches on the io scheduler and applies results on main. An error or a missing
          // repository leaves empty ad groups, and the subscription is tracked in
          // disposableContainer.
          repository?.getAds(adTagUrl)
            ?.subscribeOn(schedulers.io())
            ?.observeOn(schedulers.main())
            ?.doOnError { setAdGroups(emptyList()) }
            ?.subscribe({ adGroups -> setAdGroups(adGroups) }, { })
            ?.let {
              adDisposable = it
              disposableContainer.add(adDisposable)
            } ?: setAdGroups(emptyList())
        }
      }
    }

    // The session id is detected by an aws.sessionId query parameter on the DASH manifest
    // location.
    if ((manifest as? DashManifest)?.location?.getQueryParameter("aws.sessionId") != null) {
      vm.onSessionIdAvailable()
    }
  }

  private companion object {
    const val ONE_SECOND = 1000L
  }
}
