/*
 * Drives the ad-break UI from player position reports. onPlaybackPositionChanged matches the
 * position against the time windows in adBreaks, fills AdUiState with ad counts and timings, and
 * switches playerControlsState into ADS. When the break ends, it switches back to the phase it
 * remembered. It records finished groups in handledAdBreaks so a later pass over them only sets
 * skipCurrentAdGroup. All UI state lives in playbackUiStateData, which must be assigned and hold a
 * value before any other member is used. Every write goes through updatePlaybackUiState, which
 * drops values equal to the current one.
 */
package player.ads.ui

import ads.AdsRepository
import androidx.lifecycle.MutableLiveData
import app.content.model2.AdGroup
import app.playerstate.PlaybackPhase
import app.playerstate.PlaybackPhase.ADS
import app.playerstate.PlaybackPhase.DEFAULT
import app.playerstate.PlaybackPhase.HIDDEN
import app.playerstate.PlaybackUiState
import dock.navigation.ProfileLoadConsumer
import java.time.Duration
import java.util.concurrent.TimeUnit

class PlaybackAdController(
        val repository: AdsRepository?,
        val schedulers: utils.PlayerEngine) {

    /**
     * Must be assigned, with a non-null value, before playbackUiState is read, or reads throw.
     */
    lateinit var playbackUiStateData: MutableLiveData<PlaybackUiState>
    var errorData: MutableLiveData<Throwable>? = null
    var disposableContainer: io.reactivex.rxjava3.disposables.CompositeDisposable = io.reactivex.rxjava3.disposables.CompositeDisposable()
    /**
     * Holds at most one pending visibility timer, which is disposed before a new one is armed.
     */
    var adTimerSubscription: io.reactivex.rxjava3.disposables.Disposable? = null
    var adDisposable: io.reactivex.rxjava3.disposables.Disposable = io.reactivex.rxjava3.disposables.CompositeDisposable()

    // player progress
    var playerPosition: Duration = Duration.ZERO
    private var bufferedPosition: Duration = Duration.ZERO

    // player state
    private var previousPlaybackState: PlaybackPhase? = null

    // ad state
    private var adGroupsAvailableData: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * The same LiveData instance as adGroupsAvailableData, exposed publicly.
     */
    val adsAvailableData: MutableLiveData<Boolean> = adGroupsAvailableData
    var adBreaks: List<AdGroup>? = null
    /**
     * Groups whose break has been exited. The set ignores duplicates and is never cleared in this
     * class.
     */
    var handledAdBreaks = LinkedHashSet<AdGroup>()

    val adUiState: AdUiState
        get() = playbackUiState.adUiState

    /**
     * Does nothing outside ADS. With forceAdState the visibility flips. Otherwise it is PARTIAL
     * once enteredAdControlState is true, else FULL. delay is in milliseconds.
     */
    fun scheduleAdStateChange(delay: Long, forceAdState: Boolean) {
        // Only update the ad state if the player is in the ads state.
        if (playbackUiState.playerControlsState != PlaybackPhase.ADS) { return }
        val state = if (forceAdState) {
            if (adUiState.adControlsVisibility == AdUiState.AdControlsVisibility.FULL) AdUiState.AdControlsVisibility.PARTIAL else AdUiState.AdControlsVisibility.FULL
        } else {
            if (adUiState.enteredAdControlState) AdUiState.AdControlsVisibility.PARTIAL else AdUiState.AdControlsVisibility.FULL
        }
        updateAdUiState(adUiState.copy(adControlsVisibility = state))

        // Schedule the ad state update.
        adTimerSubscription?.let { it.dispose() }
        // Fires once after delay on the work scheduler and is delivered on the result scheduler to
        // ProfileLoadConsumer(this, 1). Errors go to RxJava's default error consumer.
        adTimerSubscription = io.reactivex.rxjava3.core.Observable.timer(delay, TimeUnit.MILLISECONDS, schedulers.workScheduler())
                .subscribeOn(schedulers.workScheduler())
                .observeOn(schedulers.resultScheduler())
                .subscribe(
                        ProfileLoadConsumer(this, 1),
                        io.reactivex.rxjava3.internal.functions.Functions.ERROR_CONSUMER,
                        io.reactivex.rxjava3.internal.functions.Functions.EMPTY_ACTION)
    }

    /**
     * A null list marks ads unavailable, while an empty list still counts as available. A HIDDEN
     * phase is promoted to DEFAULT.
     */
    fun setAdGroups(adGroups: List<AdGroup>?) {
        this.adBreaks = adGroups
        adGroupsAvailableData.value = adGroups != null
        if (playbackUiState.playerControlsState == PlaybackPhase.HIDDEN) {
            updatePlaybackUiState(playbackUiState.copy(playerControlsState = PlaybackPhase.DEFAULT))
        }
    }

    /**
     * Data-class equality avoids redundant LiveData emissions. Setting value must happen on the
     * main thread.
     */
    fun updatePlaybackUiState(playbackUiState: PlaybackUiState) {
        if (playbackUiStateData.value == playbackUiState) { return }
        playbackUiStateData.value = playbackUiState
    }

    fun onPlaybackPositionChanged(playerPosition: Duration, bufferedDuration: Duration) {
        this.playerPosition = playerPosition
        this.bufferedPosition = bufferedDuration
        val playerState = playbackUiState.playerControlsState
        val currentPosition: Duration = playerPosition

        // There is an overlap in the ad timeline; slightly before the start time and slightly after the end
        // time of the ad. This code determines whether the player is currently in the snapped
        // position from an ad group.
        val snappedAdGroup = adBreaks?.firstOrNull { adGroup ->
            currentPosition.toMillis() > adGroup.earliestStartTime.minus(Duration.ofMillis(800)).toMillis() &&
                    currentPosition.toMillis() < adGroup.latestEndTime.toMillis()
        }
        // Only the first group in the snapped window (800 ms before earliestStartTime up to
        // latestEndTime) is checked. For a group at 10000–40000 ms, a position of 9500 is snapped.
        // If that group is handled, only skipCurrentAdGroup is set and the phase is left
        // untouched.
        val isSnappedAdGroupAlreadyPlayed = handledAdBreaks.any { adGroup -> adGroup == snappedAdGroup }
        if (isSnappedAdGroupAlreadyPlayed) {
            // Ignore this ad group; it has already been played.
            updateAdUiState(adUiState.copy(skipCurrentAdGroup = true))
        } else {
            // The ad group that is playing or ended less than 800 ms ago.
            val trailingAdGroup = adBreaks?.firstOrNull { adGroup ->
                currentPosition.toMillis() > adGroup.earliestStartTime.toMillis() &&
                        currentPosition.toMillis() < adGroup.latestEndTime.plus(Duration.ofMillis(800)).toMillis()
            }
            // The ad group that is playing right now.
            val playingAdGroup = adBreaks?.firstOrNull { adGroup ->
                currentPosition.toMillis() > adGroup.earliestStartTime.toMillis() &&
                        currentPosition.toMillis() < adGroup.latestEndTime.toMillis()
            }
            // Bounds are strict, so a position exactly at earliestStartTime counts as outside the
            // break.
            if (playingAdGroup != null) {
                // We are in an ad state.
                val adInPlayingAdGroupIndex = playingAdGroup.ads.indexOfFirst { ad ->
                    currentPosition.toMillis() > ad.startTime.toMillis() &&
                            currentPosition.toMillis() < ad.endTime.toMillis()
                }
                // In a gap between ads or on an ad boundary, indexOfFirst gives -1 and the method
                // returns without any update.
                val adInPlayingAdGroup = playingAdGroup.ads.getOrNull(adInPlayingAdGroupIndex) ?: return
                // Example: an ad starting at 12000 ms lasting 15000 ms, at position 20000, gives
                // elapsed 8000 and remaining 7000. Index 1 is shown as ad 2.
                val adElapsedDuration = currentPosition.minus(adInPlayingAdGroup.startTime)
                val adRemainingDuration = adInPlayingAdGroup.duration.minus(adElapsedDuration)
                updateAdUiState(adUiState.copy(
                        numberOfAdsToShow = playingAdGroup.ads.size,
                        numberOfAdCurrentlyPlaying = adInPlayingAdGroupIndex + 1,
                        currentAdDurationRemaining = adRemainingDuration,
                        currentAdDuration = adInPlayingAdGroup.duration,
                        currentAdElapsedDuration = adElapsedDuration,
                        bufferedDuration = bufferedPosition))
                // The previous phase is captured only on entry, so later ticks inside the break do
                // not overwrite it.
                if (playerState != ADS) {
                    // Enter the ads state, remembering the state to return to.
                    previousPlaybackState = playerState
                    updatePlaybackUiState(playbackUiState.copy(playerControlsState = ADS))
                    // Reads the state just written on the previous line, because adUiState always
                    // reads the current LiveData value. This flag is never reset here.
                    updateAdUiState(adUiState.copy(enteredAdControlState = true))
                }
            } else {
                // We are in a normal state.
                // Reset the ad states.
                updateAdUiState(adUiState.copy(
                        numberOfAdsToShow = 0,
                        numberOfAdCurrentlyPlaying = 0,
                        currentAdDurationRemaining = Duration.ZERO,
                        skipCurrentAdGroup = false))
                if (playerState == ADS) {
                    when(previousPlaybackState) {
                        // Null means ADS was reached without this method recording a phase, so the
                        // phase stays ADS.
                        null -> {
                            // Do nothing. There is no previous state to return to.
                        }
                        else -> {
                            // A break entered from HIDDEN returns to DEFAULT once the position is
                            // above zero. previousPlaybackState is not cleared afterwards.
                            val playbackStateToTransitionTo = if (previousPlaybackState == HIDDEN && Duration.ZERO < currentPosition) {
                                // Change the state back to open controls.
                                DEFAULT
                            } else {
                                // Change the state back to the previous player state.
                                previousPlaybackState
                            }
                            // Non-null in this branch. The !! is needed because a mutable property
                            // is not smart-cast.
                            updatePlaybackUiState(playbackUiState.copy(playerControlsState = playbackStateToTransitionTo!!))
                            updateAdUiState(adUiState.copy(exitedAdControlState = true))
                            // The trailing window reaches 800 ms past latestEndTime, so a group
                            // left at 40300 ms is still found. After a larger jump nothing is
                            // recorded.
                            trailingAdGroup?.let { handledAdBreaks.add(it) }
                        }
                    }
                }
                // Applies only before any break has been entered. Afterwards previousPlaybackState
                // stays non-null.
                if (previousPlaybackState == null && playerState == HIDDEN && Duration.ZERO < currentPosition) {
                    updatePlaybackUiState(playbackUiState.copy(playerControlsState = DEFAULT))
                }
            }
        }
    }

    val playbackUiState: PlaybackUiState
        get() {
            val data = playbackUiStateData.value
            // Throws IllegalStateException with this message if no value has been set yet.
            checkNotNull(data) { "playbackUiStateData.value was null" }
            return data
        }

    /**
     * Merges into the current playback state, so consecutive calls build on each other's writes.
     */
    fun updateAdUiState(adUiState: AdUiState) {
        updatePlaybackUiState(playbackUiState.copy(adUiState = adUiState))
    }
}
