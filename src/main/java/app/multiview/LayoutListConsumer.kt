package app.multiview

import app.content.model2.VideoLayout

/** Hands the layouts available for the multi view to [viewModel]'s state. */
class LayoutListConsumer(private val viewModel: MultiViewViewModel) : (List<VideoLayout>) -> Unit {
    override fun invoke(layouts: List<VideoLayout>) {
        viewModel.setMultiViewState(viewModel.multiViewState.copy(layoutList = layouts))
    }
}
