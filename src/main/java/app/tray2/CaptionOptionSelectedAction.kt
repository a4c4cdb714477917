/*
 * Maps a picked subtitle language to a text track by label, records both in the closed-captions
 * state, and then informs the data source, the cast caption stream and the settings event tracker.
 */
package app.tray2

import app.content.model2.PlayerEvent
import app.content.model2.SubtitleLanguage
import app.pip.PlayerViewModel

// Applies the chosen closed-caption option to the matching text track and the state store
class CaptionOptionSelectedAction(
    val fragment: MultiViewTrayFragment,
    val controller: PlayerViewModel,
) : (SubtitleLanguage) -> Unit {
    override fun invoke(ccOption: SubtitleLanguage) {
        val textTrackList = fragment.findMultiViewState()?.getSubtitleTracks() ?: emptyList()
        val vm = controller.trayViewModel.closedCaptionsVM
        val store = vm.playerDataSource
        val label = when (ccOption) {
            SubtitleLanguage.ENGLISH -> "English"
            SubtitleLanguage.OFF    -> "Off"
        }
        // A missing label gives a null track, and the state update below still runs with it.
        val textTrack = textTrackList.firstOrNull { it.label == label }

        // Store the selection in the tray state
        vm.updateState(vm.getPlaybackState().copy(
            selectedClosedCaptionsOption = ccOption,
            selectedTextTrack = textTrack))

        store.setSubtitleLanguage(ccOption)

        // Each of these is optional, and a null one skips only its own step.
        vm.accountService?.let { it.selectedCastCaptionData.onNext(ccOption) }
        vm.playerSettings?.let {
            val event = PlayerEvent.CaptionOption(ccOption.name, ccOption.name)
            it.trackEvent(event)
        }
    }
}
