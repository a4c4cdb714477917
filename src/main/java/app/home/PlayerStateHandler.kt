/*
 * Handles several player and home callbacks from one class, picked by target and kind.
 * onActivityResult closes the notification permission prompt and records that it was shown. apply
 * maps show codes, carousel ids, errors, home pages and next-video models. onChanged either
 * republishes the home click-through or lays out a playback fragment for a multi-view state. On
 * that path it sets overlays and top controls, notifies the playback listener when this player
 * holds the focused video, switches surface z-order when needed, and updates the layout last.
 */
package app.home

import android.view.View
import androidx.activity.result.ActivityResultCallback
import androidx.compose.ui.platform.s2_2
import androidx.lifecycle.Observer
import base.AppContext as AppContextProvider
import app.content.model2.NextVideoModel
import app.content.model2.VideoLayout
import app.ui.util.isTv
import app.home.carousel.CarouselCategoryLoader
import app.home.carousel.CarouselItem
import home.HomeFragment
import app.multiview.MultiViewState
import app.multiview.OverlayType
import app.multiview.ViewStateType
import app.multiview.isFullView
import app.multiview.isMultiView
import app.multiview.isStandardView
import app.multiview.videoIds
import app.playback.vm.SkipMarkerViewModel
import app.playback2.PlaybackFragment
import app.playback2.PlayerViewZOrderRunnable
import app.shows.ShowsViewModel
import au.com.velsarex.network.model.home.Content
import au.com.velsarex.network.model.home.Home
import player.ui.UpNextUiModel
import androidx.lifecycle.MutableLiveData

class PlayerStateHandler(
    private val target: Any,
    private val kind: Int
) : Observer<Any?>,
    ActivityResultCallback<Any?>,
    androidx.arch.core.util.Function<Any, Any>,
    io.reactivex.rxjava3.functions.Function<Any, Any> {

    /**
     * Whatever the result, the prompt is hidden and permission_notification_prompt_shown is stored
     * as true; apply writes the preference asynchronously.
     */
    override fun onActivityResult(p1: Any?) {
        val fragment = target as HomeFragment
        val viewModel = fragment.presenter
        (viewModel.promptVisible as MutableLiveData<Boolean>).value = false
        val editor = viewModel.permissionsManager.preferences.edit()
        editor.putBoolean("permission_notification_prompt_shown", true)
        editor.apply()
    }

    /**
     * Kind 0 is not listed, so it falls to the skip-marker branch, like any kind above 4.
     */
    override fun apply(t: Any): Any = when (kind) {
        1 -> {
            val __this = target as ShowsViewModel
            val showCode = t as String

            s2_2.f(true, { __this.contentRepository.fetchPersonalizedCategories(showCode) }, 2)
        }
        2 -> {
            val __this = target as CarouselItem
            val id = t as String

            // The first argument is true only when not running on TV.
            s2_2.f(!isTv(AppContextProvider.get()), CarouselCategoryLoader(__this), 2)
        }
        3 -> {
            val __this = target as Content
            val t = t as Throwable

            // An error is replaced by a pair of the target content and 10, the Content-first,
            // number-second shape that CallbackDispatcher2 kind 1 unpacks.
            __this to 10
        }
        4 -> {
            val __this = target as Function1<Any?, Any?>
            val t = t as Home

            // The target's result is cast to List, so a non-list result throws here.
            __this.invoke(t) as List<*>
        }
        else -> {
            val __this = target as SkipMarkerViewModel
            val it = t as NextVideoModel

            // autoPlayEnabled is refreshed from isStarted before the model is built.
            __this.autoPlayEnabled = __this.isStarted

            UpNextUiModel(it, __this.playerState?.contentModel)
        }
    }

    override fun onChanged(p0: Any?) {
        when (kind) {
            0 -> {
                val __this = target as HomeViewModel
                // Copies the trigger's current value rather than the emitted one.
                __this.clickThroughLiveData.value = __this.clickThroughTrigger.value
            }
            else -> {
                val __this = target as PlaybackFragment
                val state = p0 as MultiViewState
                val index = __this.containerIndex
                if (!state.isStandardView()) {
                    val id = __this.videoId.id
                    // Selection needs both the video id and the container index to match, so the
                    // same video in two containers is selected in only one.
                    val isSelected = state.selectedVideo?.id == id && state.selectedVideoIndex == __this.containerIndex
                    // The close label shows in every state except MULTIVIEW_STATE.
                    val showClose = state.multiState != ViewStateType.MULTIVIEW_STATE
                    when (state.selectedOverlayState) {
                        OverlayType.FULL_OVERLAY -> {
                            __this.updateSelectionOverlay(true, index, isSelected)
                            __this.binding.playerView.hideController()
                            // Only container 0 gets the exit button label and full top-bar setup;
                            // other containers show just the video name.
                            if (index == 0) {
                                __this.binding.selectionOverlay.binding.playerTopContainer.configure(
                                    __this.getString(au.com.velsarex.ares.R.string.multi_exit_button),
                                    true,
                                    true,
                                    showLabel = showClose
                                )
                                __this.bindingController.topControlContainer.configure(
                                    __this.viewModel.getVideoName(),
                                    true,
                                    true,
                                    showLabel = showClose
                                )
                            } else {
                                __this.binding.selectionOverlay.binding.playerTopContainer.configure(
                                    __this.viewModel.getVideoName()
                                )
                                __this.bindingController.topControlContainer.configure(
                                    __this.viewModel.getVideoName(),
                                    true
                                )
                            }
                        }
                        OverlayType.NO_OVERLAY -> __this.updateSelectionOverlay(false, index, isSelected)
                        OverlayType.CONTROLS -> {
                            // In controls mode the controller shows only on the selected player,
                            // and the top control bar is visible only on container 0.
                            __this.updateSelectionOverlay(false, index, isSelected, true)
                            if (isSelected) {
                                __this.binding.playerView.showController()
                            } else {
                                __this.binding.playerView.hideController()
                            }
                            if (index == 0) {
                                __this.bindingController.topControlContainer.visibility = View.VISIBLE
                                __this.binding.selectionOverlay.binding.playerTopContainer.configure(
                                    __this.getString(au.com.velsarex.ares.R.string.multi_exit_button),
                                    true,
                                    true,
                                    showLabel = showClose
                                )
                            } else {
                                __this.bindingController.topControlContainer.visibility = View.GONE
                            }
                        }
                        else -> {}
                    }
                } else {
                    __this.updateSelectionOverlay(false, index)
                }
                __this.applyViewConfigFor(state)

                val videoId = __this.videoId
                val playerIndex = __this.containerIndex
                val selected = state.selectedVideo
                // The listener hears about this fragment when it holds the selected video at the
                // selected index, or, in multi-view, when it is container 0 showing the first
                // listed video.
                if (videoId.id == selected?.id && playerIndex == state.selectedVideoIndex ||
                    state.isMultiView() && state.videoIds().firstOrNull() == videoId && playerIndex == 0
                ) {
                    __this.playbackEventListener.onPlaybackFragmentAttached(__this)
                }

                val isActiveVideo = state.isFullView() && state.selectedVideo == __this.videoId &&
                        state.selectedVideoIndex == __this.containerIndex
                val currentVideoId = __this.videoId
                // Picture-in-picture applies to a video that is not showing in the current layout
                val isPip = !state.videoIds().contains(currentVideoId) && state.selectedMultiLayout == VideoLayout.PIP
                // Example: in a PIP layout whose video list lacks this video, isPip is true; if
                // zOrderOnTop was false, the runnable is posted and zOrderOnTop becomes true.
                // Posting to rootLayout runs the change later on the UI thread, not inside this
                // callback.
                if ((isActiveVideo || isPip) != __this.zOrderOnTop) {
                    __this.binding.rootLayout.post(PlayerViewZOrderRunnable(__this, isPip))
                    __this.zOrderOnTop = isPip
                }
                // Layout is updated last, after the overlay, listener and z-order changes.
                __this.updateLayout()
            }
        }
    }
}
