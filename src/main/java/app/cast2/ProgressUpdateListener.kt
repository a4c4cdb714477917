/*
 * Receives remote progress for a CastControlsController and redraws its time bar, time texts, skip
 * buttons and live button. It records the position on every call, but redraws only while the
 * controller's scrub state is idle and the control view is visible or absent. For live streams,
 * position and duration are taken relative to the seekable range start, and a position within 20 s
 * of the range end counts as near the live edge.
 */
package app.cast2

import android.view.View
import app.cast.controls.CastControlSource
import com.google.android.exoplayer2.util.Util
import com.google.android.gms.cast.framework.media.RemoteMediaClient

class ProgressUpdateListener(private val controller: CastControlsController) : RemoteMediaClient.ProgressListener {

    override fun onProgressUpdated(progressMs: Long, durationMs: Long) {
        controller.position = progressMs
        if (controller.scrubState == 1) {
            val playerControlView = controller.controlSet.playerControlView
            // A present but hidden control view stops the update here, after the position has been
            // stored.
            val visibility = playerControlView == null || playerControlView.isVisible
            if (!visibility) return
            // Detaches any player from the control view, so the values written below come only
            // from cast progress.
            if (playerControlView != null && playerControlView.player != null) playerControlView.player = null
            
            val remoteMediaClient = controller.getRemoteMediaClient()
            val liveRangeEnd = remoteMediaClient?.approximateLiveSeekableRangeEnd ?: 0L
            val remoteMediaClient2 = controller.getRemoteMediaClient()
            val liveDuration = liveRangeEnd - (remoteMediaClient2?.approximateLiveSeekableRangeStart ?: 0L)
            val remoteMediaClient3 = controller.getRemoteMediaClient()
            val currentLivePos = progressMs - (remoteMediaClient3?.approximateLiveSeekableRangeStart ?: 0L)
            val remoteMediaClient4 = controller.getRemoteMediaClient()
            val liveDelta = (remoteMediaClient4?.approximateLiveSeekableRangeEnd ?: 0L) - progressMs
            // Example: range 100,000 to 400,000 ms at progress 390,000 gives duration 300,000,
            // position 290,000 and delta 10,000, which is near live.
            val isNearLive = controller.isLive() && liveDelta < 20000L
            // Negative values from a stale live range are clamped to 0.
            val effectivePosition = kotlin.math.max(0L, if (!controller.isLive()) progressMs else currentLivePos)
            val effectiveDuration = kotlin.math.max(0L, if (!controller.isLive()) durationMs else liveDuration)
            
            val listener = controller.listener
            listener.onTransferred(effectivePosition, effectiveDuration, controller.isLive())
            
            val castControlSource = controller.controlSet.castControlSource
            val castControlSource2 = CastControlSource.EXPANDED_CONTROL
            
            // Whether the time texts no longer fit beside the controls
            var isBoundaryExpanded = false
            // Available width is the screen minus four buttons, two spacings and the progress bar;
            // required width is two time texts, five spacings and the separator. Example: 1080 -
            // 576 - 48 - 48 = 408 is less than 300 + 120 + 20 = 440, so the duration text is
            // hidden.
            if (castControlSource != castControlSource2 && effectiveDuration != 0L) {
                val fourButtons = controller.buttonSize * 4
                val screenWidth = controller.activity.resources.displayMetrics.widthPixels
                val textBounds = screenWidth - fourButtons
                val padding = controller.spacingSize * 2
                val tempDifference = textBounds - padding - controller.progressBarSize
                
                val timeTextDouble = controller.getTimeTextWidth(effectiveDuration) * 2
                val fiveContainers = controller.spacingSize * 5
                val maxContainerSpaceAvailble = timeTextDouble + fiveContainers
                val separatorWidth = controller.timeSeparatorWidth
                
                isBoundaryExpanded = tempDifference < maxContainerSpaceAvailble + separatorWidth
            }
            
            val remainingDuration = effectiveDuration - effectivePosition
            
            val status = controller.getRemoteMediaClient()?.mediaStatus
            val isPlayingAd = status != null && status.isPlayingAd
            
            val timeBar = controller.controlSet.timeBar
            if (timeBar is View) timeBar.visibility = 0
            timeBar.setDuration(effectiveDuration)
            timeBar.setPosition(effectivePosition)
            // Seeking is disabled when the duration is unknown or an ad is playing.
            timeBar.setEnabled(effectiveDuration > 0L && !isPlayingAd)
            
            val durationTextView = controller.controlSet.durationTextView
            durationTextView.visibility = if (effectiveDuration > 0L && !isBoundaryExpanded && !controller.isLive()) 0 else 8
            durationTextView.text = Util.getStringForTime(controller.formatBuilder, controller.formatter, effectiveDuration)
            
            if (controller.controlSet.castControlSource == CastControlSource.MINI_CONTROL) {
                val layoutParams = durationTextView.layoutParams
                layoutParams.width = controller.getTimeTextWidth(effectiveDuration)
                durationTextView.layoutParams = layoutParams
            }
            
            val positionTextView = controller.controlSet.positionTextView
            positionTextView.visibility = if (!isNearLive) 0 else 8
            // Away from the live edge, the text shows a negative offset: position 200,000 in a
            // 300,000 window gives -100,000.
            val cachedDuration = if (controller.isLive() && !isNearLive) effectivePosition - effectiveDuration else effectivePosition
            positionTextView.text = Util.getStringForTime(controller.formatBuilder, controller.formatter, cachedDuration)
            // END gravity applies when the duration text is shown and horizontal centering when it
            // is not, both vertically centered.
            positionTextView.gravity = (if (durationTextView.visibility == 0) 8388613 else 1) or 16
            
            if (controller.controlSet.castControlSource == CastControlSource.MINI_CONTROL) {
                val layoutParams2 = positionTextView.layoutParams
                layoutParams2.width = controller.getTimeTextWidth(effectiveDuration)
                positionTextView.layoutParams = layoutParams2
            }
            
            val timeContainer = controller.controlSet.timeContainer
            timeContainer?.visibility = if (effectiveDuration > 0L) 0 else 8
            
            controller.controlSet.timeSeparator.visibility = if (!controller.isLive()) 0 else 8
            
            // Each skip is enabled only when more than the 15 s step remains in that direction.
            controller.controlSet.rwImageView.isEnabled = effectivePosition > 15000L
            controller.controlSet.ffImageView.isEnabled = remainingDuration > 15000L
            
            val liveButton = controller.controlSet.liveButton
            liveButton?.visibility = if (controller.isLive()) 0 else 8
            // Near the live edge there is nothing to jump to, so the live button is disabled.
            liveButton?.isEnabled = !isNearLive
        }
    }
}
