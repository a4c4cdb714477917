/*
 * Immutable snapshot of ad-break progress and ad-control flags. PlaybackAdController keeps it
 * inside PlaybackUiState and changes it only by replacing it with copy.
 */
package player.ads.ui

import java.time.Duration

data class AdUiState(
    val numberOfAdsToShow: Int = 0,
    val numberOfAdCurrentlyPlaying: Int = 0,
    val currentAdDurationRemaining: Duration = Duration.ZERO,
    val currentAdDuration: Duration = Duration.ZERO,
    val currentAdElapsedDuration: Duration = Duration.ZERO,
    val bufferedDuration: Duration = Duration.ZERO,
    val enteredAdControlState: Boolean = false,
    val exitedAdControlState: Boolean = false,
    val adControlsVisibility: AdControlsVisibility = AdControlsVisibility.FULL,
    val skipCurrentAdGroup: Boolean = false
) {
    /**
     * scheduleAdStateChange flips between FULL and PARTIAL when forced.
     */
    enum class AdControlsVisibility {
        FULL,
        PARTIAL
    }
}
