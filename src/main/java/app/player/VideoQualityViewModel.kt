/*
 * Keeps the chosen video quality in the tray part of the shared PlayerUiState LiveData, and passes
 * explicit choices on to the quality repository and to analytics. playerUiStateData must be
 * assigned before either public method runs, and both do nothing when there is no repository.
 */
package app.player

import androidx.lifecycle.MutableLiveData
import app.content.model2.PlayerEvent
import app.content.model2.VideoQuality
import app.content.model2.toDefinitionCode
import app.content.model2.toVideoDefinition
import app.playerstate.PlayerUiState
import app.playerstate.TrayUiState
import data.AnalyticsSink
import data.QualityRepository

class VideoQualityViewModel(
    val qualityRepository: QualityRepository?,
    private val eventTracker: AnalyticsSink?
) {
    var compositeDisposable: io.reactivex.rxjava3.disposables.CompositeDisposable? = null
    lateinit var playerUiStateData: MutableLiveData<PlayerUiState>

    private val uiState: PlayerUiState
        get() = playerUiStateData.value ?: PlayerUiState()

    fun setQuality(quality: VideoQuality) {
        qualityRepository ?: return
        // The UI state is updated before the definition is saved and the event is tracked.
        updateVideoState(uiState.trayUiState.copy(selectedQualityOption = quality))
        qualityRepository.setVideoDefinition(quality.toVideoDefinition())
        eventTracker?.trackEvent(PlayerEvent.QualityOption(quality.name))
    }

    fun selectQualityFrom(selectable: List<VideoQuality>) {
        val videoQualityViewModel = qualityRepository ?: return
        // The saved definition is converted back to a quality, so it can be checked against what
        // this stream allows.
        val videoQuality = videoQualityViewModel.getVideoDefinition().toDefinitionCode()
        if (videoQuality in selectable) {
            // Going through setQuality saves the definition again and tracks an event even though
            // the value is unchanged.
            setQuality(videoQuality)
        } else {
            // Picks the first allowed entry, or SD when the list is empty. This fallback is shown
            // in the UI but is not saved or tracked.
            val lowestQuality = selectable.firstOrNull() ?: VideoQuality.SD
            updateVideoState(uiState.trayUiState.copy(selectedQualityOption = lowestQuality))
        }
    }

    private fun updateVideoState(newState: TrayUiState) {
        val data = uiState.copy(trayUiState = newState)
        // Writes only on change, so observers see no repeated value.
        if (playerUiStateData.value != data) {
            playerUiStateData.value = data
        }
    }
}
