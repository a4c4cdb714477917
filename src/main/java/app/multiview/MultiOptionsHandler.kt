/*
 * Takes the layouts offered for the current content and, unless all of them are STANDARD, stores
 * them sorted in the multi-view state and turns multi-view on.
 */
package app.multiview

import app.content.model2.VideoLayout

class MultiOptionsHandler(private val viewModel: MultiViewViewModel) : Function1<List<VideoLayout>, Unit> {
    override fun invoke(multiOptions: List<VideoLayout>) {
        // all is true for an empty list, so an empty list also leaves both states unchanged.
        val isStandard = multiOptions.all { thisLayout -> thisLayout == VideoLayout.STANDARD }
        if (!isStandard) {
            viewModel.setMultiViewState(viewModel.multiViewState.copy(layoutList = multiOptions.sortedWith(LayoutComparator())))
            viewModel.setPlayerUiState(viewModel.playerUiState.copy(isMultiEnabled = true))
        }
    }
}
