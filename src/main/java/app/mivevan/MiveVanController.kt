/*
 * Loads key moments for a video from a repository on the io scheduler and handles the result on
 * the main scheduler, then rebuilds marker models, the closest moment, the descriptor list and the
 * previous and next moment positions. Every change is written as a copy of MiveVanUiState through
 * updateDescriptorState, and each step rereads the state, so successive updates accumulate instead
 * of overwriting one another. Marker and descriptor clicks move currentPosition and rerun the same
 * steps. playbackUiStateData must be assigned, with a non-null value, before any method that reads
 * the state is called.
 */
package app.mivevan

import androidx.lifecycle.MutableLiveData
import app.content.model2.ContentReference
import app.content.model2.AlveVioModel
import app.content.model2.PlayerEvent
import app.di3.ErrorConsumer
import app.playerstate.PlaybackPhase
import app.playerstate.PlaybackUiState
import app.services.AnalyticsSink
import app.services.KeyMomentRepository
import reactive.disposables.Disposable
import io.reactivex.rxjava3.internal.functions.Functions as ErrorHandlers
import utils.PlayerEngine
import kotlin.math.abs

/**
 * Derives key moment state and writes it into miveVanUiState inside playbackUiStateData. With a
 * null repository, loadVideo does nothing and updateProgressMarkers returns early.
 */
internal class MiveVanController(
    val navigator: AnalyticsSink?,
    private val alveVioRepository: KeyMomentRepository?,
    private val schedulers: PlayerEngine
) : MiveVanActions {

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    internal lateinit var playbackUiStateData: MutableLiveData<PlaybackUiState>

    /**
     * A null LiveData value throws IllegalStateException here rather than letting a null state
     * spread.
     */
    private val playbackUiState: PlaybackUiState
        get() = playbackUiStateData.value ?: error("playbackUiStateData.value was null")

    val descriptorState: MiveVanUiState
        get() = playbackUiState.miveVanUiState

    /**
     * Latest repository response; updateProgressMarkers reads it to decide whether to reset
     * playback and what to build.
     */
    internal var currentMiveVan: List<AlveVioModel>? = null
    /**
     * Set from the first moment as end minus start, for example 10 and 70 give 60.
     */
    private var totalDuration: Long = 0
    /**
     * Uses the same units as startPositionSecs, since click handlers copy that value into it.
     */
    var currentPosition: Long = 0

    /**
     * When non-null, updateDescriptorList shows only this id.
     */
    private var pendingId: Int? = null
    private var alveVioIds: List<Int> = emptyList()

    private var includeCurrentRange: Boolean = false

    internal var progressDisposable: Disposable? = null
    internal var currentVideoId: ContentReference? = null

    /**
     * The equality check skips writes equal to the current value, so observers are not notified
     * again for the same state.
     */
    private fun setPlaybackUiState(playbackUiState: PlaybackUiState) {
        if (playbackUiStateData.value == playbackUiState) return
        playbackUiStateData.value = playbackUiState
    }

    fun loadVideo(videoID: ContentReference) {
        // Reloads for a different video or when there is no live subscription; the same video with
        // an active subscription does nothing.
        if (videoID != currentVideoId || progressDisposable == null || progressDisposable?.isDisposed == true) {

            alveVioRepository?.run {
                // Disposing first keeps results for the previous video from arriving after the
                // switch.
                progressDisposable?.let { it.dispose() }
                currentVideoId = videoID
                progressDisposable = loadMiveVan(videoID)
                    .subscribeOn(schedulers.io())
                    .observeOn(schedulers.main())
                    .subscribe(
                        { tResponse ->
                            currentMiveVan = tResponse

                            // An empty response stores the empty list but leaves the derived state
                            // as it was.
                            when {
                                tResponse.isNotEmpty() -> {
                                    totalDuration = (tResponse[0].endPositionSecs - tResponse[0].startPositionSecs).toLong()

                                    // Markers go first because the steps after it read the
                                    // miveVanUiModels this call writes.
                                    updateProgressMarkers()
                                    // selectClosestAlveVio and the three steps after it all read
                                    // the miveVanUiModels just written.
                                    selectClosestAlveVio()
                                    updateDescriptorList()
                                    updateActiveRange()
                                    updateNextPosition()
                                }
                            }
                        },
                        ErrorConsumer(this@MiveVanController, 2)::accept,
                        ErrorHandlers.EMPTY_ACTION
                    )
            }
        }
    }

    /**
     * Picks the model with the smallest distance from currentPosition, the first one on ties; with
     * position 50 and starts 40 and 65, 40 wins (10 against 15). Null models give a null id.
     */
    private fun selectClosestAlveVio() {
        val closestAlveVio = descriptorState.miveVanUiModels
            ?.minByOrNull { abs(it.startPositionSecs - currentPosition) }

        updateDescriptorState(descriptorState.copy(closestAlveVioToPlayingPositionId = closestAlveVio?.id))
    }

    /**
     * Replaces the selected ids and rebuilds the rows from them.
     */
    override fun onDescriptorChanged(alveVioIds: List<Int>) {
        this.alveVioIds = alveVioIds
        updateDescriptorList()
    }

    // A back press in the key-moments phase leaves it (app/pip/MiveVanAction.java).
    fun execute() = resetPlayback()

    // No key moments to show, so the player controls go back to the default state.
    fun resetPlayback() {
        // This write happens first, so the miveVanShownAgain copy below reads the state that
        // already holds the default phase.
        playbackUiState.run {
            setPlaybackUiState(copy(playerControlsState = PlaybackPhase.DEFAULT))
        }
        updateDescriptorState(descriptorState.copy(miveVanShownAgain = true))
        // The exit event is only tracked when a navigator was given.
        navigator?.let {
            it.trackEvent(PlayerEvent.MiveVanExitClicked())
        }
    }

    /**
     * An id not found among the models changes nothing. Markers are rebuilt first because slow
     * reveal depends on currentPosition; then the next and previous positions, the skip target and
     * the clicked id are set, and the click is tracked by the model's code.
     */
    override fun onAlveVioClicked(alveVioId: Int) {
        descriptorState.miveVanUiModels
            ?.firstOrNull { it.id == alveVioId }
            ?.run {
                currentPosition = startPositionSecs
                updateProgressMarkers()
                updateNextPosition()
                updateActiveRange()
                updateSelectedPosition(startPositionSecs)
                updateDescriptorState(descriptorState.copy(alveVioMarkerClickedId = id))
                navigator?.let {
                    it.trackEvent(PlayerEvent.AlveVioClicked(code))
                }
            }
    }

    /**
     * Same position update as a marker click, but it sets no clicked id and tracks no event.
     */
    override fun onDescriptorClicked(alveVioId: Int) {
        descriptorState.currentDescriptors?.firstOrNull {
            it.alveVioId == alveVioId
        }?.run {
            currentPosition = startPositionSecs
            updateProgressMarkers()
            updateNextPosition()
            updateActiveRange()
            updateSelectedPosition(startPositionSecs)
        }
    }

    /**
     * For example pendingId 5 with alveVioIds [1, 2] shows only the row for id 5.
     */
    fun updateDescriptorList() {
        // A pending id overrides alveVioIds and limits the list to that single row.
        val targetRows = pendingId?.let { listOf(it) } ?: alveVioIds

        // Row order follows miveVanUiModels, not targetRows. Null models give null descriptors.
        val descriptors = descriptorState.miveVanUiModels?.filter {
            // Ids with no matching model produce no row.
            it.id in targetRows
        }?.map {
            AlveVioDescriptor(
                it.id,
                it.descriptor,
                it.startPositionSecs,
                it.isCurrentlyPlaying
            )
        }

        updateDescriptorState(descriptorState.copy(currentDescriptors = descriptors))
    }

    fun updateActiveRange() {
        // Latest moment that started before the current position and is no longer playing.
        val previousMoment =
            descriptorState.miveVanUiModels?.map { it.startPositionSecs..it.endPositionSecs }
                ?.sortedWith(compareBy { it.first })
                ?.asReversed()
                ?.firstOrNull { range ->
                    when {
                        // Example with ranges 10..20, 30..40, 50..60 and position 35: 50..60
                        // starts after, 30..40 contains it, so 10 is returned. A range starting
                        // exactly at the position is skipped too.
                        range.first >= currentPosition -> false
                        range.first <= currentPosition && currentPosition <= range.last -> false
                        else -> true
                    }
                }?.first

        updateDescriptorState(descriptorState.copy(previousMomentStartPositionSecs = previousMoment))
    }

    fun updateNextPosition() {
        // First start strictly after currentPosition; with starts 10, 30, 50 and position 30 the
        // result is 50, and null past the last start.
        val nextMoment =
            descriptorState.miveVanUiModels?.map { it.startPositionSecs }
                ?.sorted()
                ?.firstOrNull { currentPosition < it }

        updateDescriptorState(descriptorState.copy(nextMomentStartPositionSecs = nextMoment))
    }

    /**
     * A null position clears the skip target.
     */
    fun updateSelectedPosition(position: Long?) {
        updateDescriptorState(descriptorState.copy(playerPositionToSkipTo = position))
    }

    /**
     * Every state change in this class ends here, replacing only miveVanUiState within the current
     * PlaybackUiState.
     */
    fun updateDescriptorState(descriptorState: MiveVanUiState) {
        setPlaybackUiState(playbackUiState.copy(miveVanUiState = descriptorState))
    }

    /**
     * Null clears the pending row and the list falls back to alveVioIds.
     */
    override fun setPendingAlveVioId(id: Int?) {
        pendingId = id
        updateDescriptorList()
    }

    internal fun updateProgressMarkers() {

        // With no repository the markers are left as they are.
        if (alveVioRepository == null) {
            return
        } else if (
            playbackUiState.playerControlsState == PlaybackPhase.KEY_MOMENTS &&
            (currentMiveVan == null || currentMiveVan?.isEmpty() == true)
        ) {
            // After the reset, the code below still runs and stores null models.
            resetPlayback()
        }

        var alveVioMarkerUiModels: List<AlveVioMarkerUiModel>? =
            currentMiveVan
                ?.takeIf { it.isNotEmpty() }
                ?.mapNotNull<AlveVioModel, AlveVioMarkerUiModel> {
                    // Fraction of the duration at which the moment starts; moments outside 0..1 are left out.
                    val progress = 0L.toFloat() / totalDuration
                    if (progress < 0f || progress > 1f) null
                    else throw NullPointerException("code")
                }
                ?.takeIf { it.isNotEmpty() }
                ?.run {
                    // Slow reveal keeps markers starting at or before currentPosition, so starts
                    // 10, 30, 50 at position 30 keep 10 and 30; reveal all keeps every marker.
                    when (descriptorState.revealMode) {
                        EventModel.SLOW_REVEAL -> {
                            this.filter { it.startPositionSecs <= currentPosition }
                        }
                        EventModel.REVEAL_ALL -> this
                    }
                }

        if (includeCurrentRange) {
            alveVioMarkerUiModels = alveVioMarkerUiModels?.plus(
                AlveVioMarkerUiModel(
                    startPositionSecs = totalDuration,
                    endPositionSecs = totalDuration
                )
            )
        }

        // Empty or missing moments store null models, which later makes the closest id,
        // descriptors and positions null.
        updateDescriptorState(descriptorState.copy(miveVanUiModels = alveVioMarkerUiModels))
    }
}
