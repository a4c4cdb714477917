package app.profile

import app.mivevan.EventModel
import app.multiview.CarouselVisibility
import app.pip.PlayerViewModel
import app.playerstate.VideoPlayerViewState
import tortazo.TortaZoFragment

// The rewind overlay ContentStateObserver kind 1 reads on the multi-view player: the members it
// reads, under the names it gives them.

/** Fullscreen hides the content around the player: the layout selector's carousel. */
internal fun PlayerViewModel.setHomeContentVisibility(visible: Boolean) {
    if (!visible) setMultiViewState(getMultiViewState().copy(layoutSelectorMode = CarouselVisibility.HIDDEN))
}

/** A live stream the viewer can seek in can be rewound. */
internal fun PlayerViewModel.shouldShowRewindOverlay() = isLive && isSeekEnabled

/** A live stream's playback time is the time now. */
internal val PlayerViewModel.currentPlaybackTime get() = System.currentTimeMillis()

/** Either tray covers the overlay. */
internal val VideoPlayerViewState.isRewindOverlayHidden get() = topTrayShown || bottomTrayShown

/** The overlay is the player's controls, revealed over the live stream at [time]. */
internal fun TortaZoFragment.showRewindOverlay(@Suppress("UNUSED_PARAMETER") time: Long) {
    viewModel.overlayLiveData.value = EventModel.SLOW_REVEAL
}
