/*
 * Maps a picked audio codec to an audio track of the current multi-view state, records both in the
 * audio options state, and then pushes the matching codec option to the player data source.
 */
package app.tray2

import app.content.model2.AudioCodec
import app.content.model2.AudioCodecOption
import app.pip.PlayerViewModel
import app.tray.toMimeType

// Applies the chosen audio option to the matching audio track and the data source
class AudioOptionSelectedAction(
    val fragment: MultiViewTrayFragment,
    val controller: PlayerViewModel,
) : (AudioCodec) -> Unit {
    override fun invoke(audioOption: AudioCodec) {
        val audioTracks = fragment.findMultiViewState()?.getAudioTracks() ?: emptyList()
        val vm = controller.trayViewModel.audioOptionsVM
        val dataSource = vm.playerDataSource
        // UNSUPPORTED falls back to STANDARD, so the track lookup and the data source never
        // receive it.
        val selected = audioOption.takeIf { it != AudioCodec.UNSUPPORTED } ?: AudioCodec.STANDARD
        // If no track's MIME type matches, it returns before any state or data source change.
        val audioTrack = audioTracks.firstOrNull { it.mimeType == selected.toMimeType() }
            ?: return

        // Store the selection in the tray state
        vm.updateState(
            vm.getState().trayUiState.copy(selectedAudioOption = selected, selectedAudioTrack = audioTrack)
        )

        dataSource.setAudioCodecOption(when (selected) {
            AudioCodec.DOLBY_DIGITAL      -> AudioCodecOption.DolbyDigital
            AudioCodec.DOLBY_DIGITAL_PLUS -> AudioCodecOption.DolbyDigitalPlus
            AudioCodec.STANDARD           -> AudioCodecOption.Standard
            else                          -> AudioCodecOption.Unset
        })
    }
}
