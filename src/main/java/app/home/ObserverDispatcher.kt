/*
 * Handles several LiveData updates in one observer, with kind choosing the branch and target cast
 * to what that branch needs. Kind 0 loads season episodes into a content-details fragment, kind 1
 * does nothing, kind 2 syncs play/pause state with the player fragment, and any other kind drives
 * the still-watching prompt.
 */
package app.home

import androidx.lifecycle.Observer

import au.com.velsarex.player.mobile.playback.StillWatchingViewHelper

import carousel.SeasonItemRecyclerViewAdapter
import au.com.velsarex.network.model.home.Content

import events.Event

import playback.StillWatchingState

import app.playerstate.PlaybackPhase

import playerui.PlayerFragment

import analytics.Resource

/**
 * Shared observer whose [kind] selects which body runs against [target].
 */
class ObserverDispatcher(val target: Any, val kind: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (this.kind) {
            0 -> {
                val fragment = this.target as ContentDetailsFragment
                val state = value as Resource<*>?
                if (state is Resource.Success) {
                    (fragment.itemSeasonsRecyclerView.adapter as SeasonItemRecyclerViewAdapter).submitList(state.data as List<Content>)
                    // Episode-tab handling runs only after the new list is submitted, and
                    // non-Success states change nothing.
                    fragment.onEpisodeTabClick()
                }
            }
            1 -> {
                // nothing to update for this kind
            }
            2 -> {
                val fragment = this.target as PlayerFragment
                // The value must be a non-null Boolean, and paused state is always written as its
                // inverse.
                val isPlaying = value as Boolean
                val viewModel = fragment.viewModel
                viewModel.setPausedState(!isPlaying)
                // The controller is shown only when playback is running in the KEY_MOMENTS phase
                // and is not already fully visible.
                if (isPlaying && fragment.viewModel.getPlaybackUiState().playerControlsState == PlaybackPhase.KEY_MOMENTS &&
                    !fragment.binding.playerView.isControllerFullyVisible
                ) {
                    fragment.binding.playerView.showController()
                }
            }
            else -> {
                val helper = this.target as StillWatchingViewHelper
                val event = value as Event<*>
                // The prompt appears only when content is present, showStillWatching is set and
                // the feature is enabled in config. Otherwise nothing happens.
                val stillWatching = event.content as StillWatchingState?
                if (stillWatching != null && stillWatching.showStillWatching && helper.stillWatchingViewConfig.enabled) {
                    // Playback is paused before the prompt is shown. A missing stillWatchingData
                    // or media player skips the pause, but the prompt still shows.
                    helper.stillWatchingData?.mediaPlayer?.setPlayWhenReady(false)
                    helper.stillWatchingView.setStillWatching(stillWatching)
                    // The prompt's showing is reported to the player's analytics.
                    helper.overlayVMHelper.playerAnalytics.analyticsSink?.track()
                }
            }
        }
    }
}
