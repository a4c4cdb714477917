package app.home

import androidx.lifecycle.Observer

import au.com.velsarex.player.mobile.playback.StillWatchingViewHelper

import carousel.SeasonItemRecyclerViewAdapter

import events.Event

import playback.StillWatchingState

import playbackstate.PlayerMode

import playerui.PlayerFragment

import analytics.Resource

/**
 * Shared observer whose [kind] selects which body runs against [target].
 */
class ObserverDispatcher(val target: Any, val kind: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (this.kind) {
            0 -> {
                val fragment = this.target as HomeFragment
                val state = value as Resource<*>?
                if (state is Resource.Success) {
                    (fragment.getSeasonsView().adapter as SeasonItemRecyclerViewAdapter).setItems(state.data as List<Nothing>)
                    // Called after the adapter holds the new seasons. Loading and Error leave both
                    // unchanged.
                    fragment.onSeasonsUpdated()
                }
            }
            1 -> {
                // nothing to update for this kind
            }
            2 -> {
                val fragment = this.target as PlayerFragment
                val isPlaying = value as Boolean
                val viewModel = fragment.getPlaybackViewModel()
                // The view model is updated before the controller check, whatever the mode.
                viewModel.setPlaying(isPlaying)
                // Playback starting in KEY_MOMENTS mode brings up the controller if it isn't
                // already fully visible.
                if (isPlaying && fragment.getPlaybackViewModel().getUiState().mode == PlayerMode.KEY_MOMENTS &&
                    !fragment.getBinding().playerView.isControllerFullyVisible
                ) {
                    fragment.getBinding().playerView.showController()
                }
            }
            else -> {
                val helper = this.target as StillWatchingViewHelper
                val event = value as Event<*>
                val stillWatching = event.content as StillWatchingState?
                if (stillWatching != null && stillWatching.shouldPrompt && helper.settings.enabled) {
                    // Playback is paused before the prompt view is shown. A null controller or
                    // player skips the pause.
                    helper.playerController?.player?.setPlayWhenReady(false)
                    helper.stillWatchingView.setStillWatching(stillWatching)
                    helper.overlay.prompt.listener?.onPromptShown()
                }
            }
        }
    }
}
