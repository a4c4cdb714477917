/*
 * Reacts to LiveData updates for several screens through one Observer type, using an integer kind
 * to choose how the fragment and the emitted value are cast. Kind 0 turns a profile-loading
 * resource into landing UI states, analytics calls and navigation. Kind 1 toggles a loading
 * overlay, and kind 2 passes its value to renderViewState. Any other kind expects a triple of
 * playback, player UI and player state. From it the observer sets the playback controls, the ad
 * overlay with its countdown, the prolonged-pause views and the key-moment navigation buttons.
 */
package app.auth3

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import analytics.Resource
import analytics.getOrNull
import app.media2.PlayerState
import app.multiview.GifDrawableEncoder
import app.multiview.isStandardView
import app.playback.PlayerCallback
import app.playback2.PlaybackFragment
import app.playerstate.PlaybackPhase
import app.playerstate.PlaybackUiState
import app.playerstate.PlayerUiState
import app.playerstate.ProlongedPauseUiState
import app.profile.ProfileFragment
import app.profile.ProfileSelectionViewModel
import au.com.velsarex.ares.R
import au.com.velsarex.network.model.Profile
import com.google.android.exoplayer2.C
import java.util.Formatter
import java.util.Locale
import java.util.WeakHashMap
import kotlin.math.abs
import player.ads.ui.AdUiState
import app.carousel.CarouselHost

/**
 * The kind must match the fragment subtype and the value type that the branch casts to. A mismatch
 * fails with a ClassCastException at the first update.
 */
class LiveDataObserver(val fragment: Fragment, val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> run {
                val b1 = fragment as LandingFragment
                val q = value as Resource<*>?
                when (q) {
                    // INVISIBLE keeps the space of the CTA and footer buttons in the layout while
                    // the progress bar shows, so the layout does not jump when they come back.
                    Resource.Loading -> {
                        b1.binding.landingCtaButton.visibility = View.INVISIBLE
                        b1.binding.landingProgressBar.visibility = View.VISIBLE
                        b1.binding.landingErrorLayout.visibility = View.GONE
                        b1.binding.landingFooterButton.visibility = View.INVISIBLE
                    }
                    is Resource.Success -> {
                        b1.binding.landingProgressBar.visibility = View.GONE
                        // An empty profile list counts as a failure and shows the error view
                        // rather than navigating anywhere.
                        val a2 = q.data as List<Profile>
                        if (a2.isEmpty()) {
                            b1.showError()
                        } else {
                            // The profile at index 0 supplies the analytics identity and
                            // attributes. If it comes back null, the error view is shown and no
                            // navigation happens.
                            val profile = getOrNull(0, a2)
                            if (profile != null) {
                                val analyticsManager = b1.viewModel.analyticsManager
                                val identity = WeakHashMap<String, String?>()
                                // The linkage fields pass email and id as they are, while the
                                // attribute map below replaces each null with an empty string.
                                identity["email"] = profile.email
                                identity["ProfileID"] = profile.id
                                analyticsManager.setLinkageFields(identity as WeakHashMap<String, String>)
                                val analyticsManager2 = b1.viewModel.analyticsManager
                                val attributes = WeakHashMap<String, String>()
                                attributes["firstName"] = profile.firstName ?: ""
                                attributes["lastName"] = profile.lastName ?: ""
                                attributes["email"] = profile.email ?: ""
                                attributes["cusProfileId"] = profile.id ?: ""
                                analyticsManager2.collectPii(attributes)
                                val g1 = profile.isNewProfile
                                // isNewProfile is a nullable Boolean, so it is compared with true.
                                // Only a new profile whose onboarding screen is "firstTimeScreen"
                                // goes straight to showProfile with that index-0 profile.
                                if (g1 == true && profile.onboardingScreen == "firstTimeScreen") {
                                    b1.navigator.showProfile(profile, true)
                                } else {
                                    val s1 = b1.viewModel.userPreferenceRepository.getCurrentProfileId()
                                    // Prefers the stored current profile and falls back to the
                                    // first one. For ids [a, b, c], a stored b selects b, while a
                                    // stored id not in the list selects a.
                                    val profile1 = a2.firstOrNull { it.id == s1 } ?: a2.first()
                                    // A deeplink Intent in the launch arguments sends navigation
                                    // through showProfileDeeplink. A missing or non-Intent value
                                    // uses plain showProfile.
                                    val deeplinkIntent = b1.getLaunchArguments()["key_deeplink_intent"]
                                    if (deeplinkIntent is Intent) {
                                        b1.navigator.showProfileDeeplink(profile1, deeplinkIntent)
                                    } else {
                                        b1.navigator.showProfile(profile1, true)
                                    }
                                }
                            } else {
                                b1.showError()
                            }
                        }
                    }
                    is Resource.Error -> {
                        // On an error the progress bar is hidden before the error view appears. A
                        // null value or any other Resource leaves the views as they are.
                        b1.binding.landingProgressBar.visibility = View.GONE
                        b1.showError()
                    }
                    else -> {}
                }
            }
            1 -> run {
                val b1 = fragment as ProfileFragment
                val b2 = value as ProfileSelectionViewModel.ProgressVisibility
                // Only SHOW makes the loading overlay visible. Every other visibility value hides
                // it with GONE.
                b1.binding.layoutLoading.root.visibility =
                        if (b2 == ProfileSelectionViewModel.ProgressVisibility.SHOW) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
            }
            2 -> run {
                val b1 = fragment as PlayerCallback
                val o = value as CarouselHost
                // No state is read here: the emitted value is handed unchanged to the fragment's
                // renderViewState.
                b1.renderViewState(o)
            }
            else -> run {
                val b1  = fragment as PlaybackFragment
                // A null triple, or any null element, skips every update below, so the controls
                // keep their previous state.
                val triple = value as Triple<PlaybackUiState, PlayerUiState, PlayerState>?

                val playbackUiState = triple?.first
                val playerUiState = triple?.second
                val playerState = triple?.third


                /**
                 * Update top and bottom bars, if and only
                 * if [PlaybackUiState], [PlayerUiState] and [PlayerState] is present
                 */

                if (playbackUiState != null && playerUiState != null && playerState != null) {

                    val playerControlsState = playbackUiState.playerControlsState
                    val isInMultiView = playerUiState.isInMultiView
                    val isInLandscape = playerUiState.isInLandscape
                    // The key-moment view is offered only in single-view landscape, with
                    // key-moment models present and outside prolonged pause. For example,
                    // multiview landscape gives false.
                    val showAlveVioView = (!isInMultiView) && isInLandscape && (playbackUiState.miveVanUiState.miveVanUiModels != null) &&  (playerControlsState != PlaybackPhase.PROLONGED_PAUSE)

                    val isMiveVanAvailableForCurrentContent = (b1.viewModel.isMiveVanActive())
                    val prolongedPauseUiState = playbackUiState.prolongedPauseUiState
                    // The availability logo needs single view, active key moments for the content
                    // and a phase other than KEY_MOMENTS, because that phase already shows the
                    // key-moment controls.
                    val showMiveVanAvailableLogo = (!isInMultiView) && playerControlsState !=  PlaybackPhase.KEY_MOMENTS && isMiveVanAvailableForCurrentContent

                    // In every phase except ADS, the controller comes back and the ad layout is
                    // hidden. The ADS branch sets these two views itself, and only while the
                    // overlay is visible.
                    if (playerControlsState != PlaybackPhase.ADS) {
                        b1.bindingController.root.visibility = View.VISIBLE
                        b1.binding.adLayout.visibility = View.GONE
                    }

                    if (playerControlsState != PlaybackPhase.PROLONGED_PAUSE) {
                        // Outside prolonged pause, touch-to-hide is switched back on. During
                        // prolonged pause the setting is left as it was.
                        b1.binding.playerView.setControllerHideOnTouch(true)
                        val playerView = b1.binding.playerView
                        val showTimeoutMs = b1.viewConfig.playerControls.showTimeoutMs
                        // Only touch the timeout when it differs from the configured one
                        if (playerView.controllerShowTimeoutMs != showTimeoutMs) {
                            playerView.controllerShowTimeoutMs = showTimeoutMs
                        }
                    }

                    when (playerControlsState) {
                        PlaybackPhase.KEY_MOMENTS -> {
                            // In single-view landscape, the normal top and bottom bars are swapped
                            // for the key-moment controls and the time bar is disabled. In any
                            // other orientation or mode, updateControls runs with all three flags
                            // false.
                            if (isInLandscape && !isInMultiView) {

                                b1.bindingController.enterMiveVan.visibility = View.GONE

                                b1.bindingController.topControlContainer.visibility = View.GONE
                                b1.bindingController.defaultBottomContainer.visibility = View.GONE
                                b1.binding.viewProlongedPause.visibility = View.GONE

                                b1.bindingController.previousAlveVio.visibility = View.VISIBLE
                                b1.bindingController.nextAlveVio.visibility = View.VISIBLE
                                b1.bindingController.miveVanView.visibility = View.VISIBLE
                                b1.bindingController.miveVanBottomContainer.visibility = View.VISIBLE
                                b1.timeBar.setEnabled(false)
                            } else {
                                b1.updateControls(
                                        enterMiveVan = false,
                                        playIconAlpha = false,
                                        hideRatingExpand = false,
                                        prolongedPauseUiState = prolongedPauseUiState,
                                        playerUiState = playerState)
                            }
                        }
                        PlaybackPhase.ADS -> {
                            val adUiState = playbackUiState.adUiState

                            // The ad views change only while the overlay is visible. Otherwise
                            // they keep whatever state they last had.
                            if (b1.viewModel.isOverlayVisible()) {
                                b1.binding.adLayout.visibility = View.VISIBLE
                                b1.bindingController.root.visibility = View.GONE
                                // One ad uses the singular text, and three ads with the second
                                // playing format as multiple_ads(2, 3). Zero or a negative count
                                // leaves the label empty.
                                b1.binding.adLabel.text = when {
                                    adUiState.numberOfAdsToShow == 1 -> buildString {
                                        append(b1.getString(R.string.one_ad))
                                    }
                                    adUiState.numberOfAdsToShow > 1 -> buildString {
                                        append(b1.getString(R.string.multiple_ads, adUiState.numberOfAdCurrentlyPlaying, adUiState.numberOfAdsToShow))
                                    }
                                    else -> ""
                                }

                                // Show/Hide pause and resume button based on controls visibility.
                                b1.binding.adPause.visibility = if (playerState.isPlaying &&
                                        adUiState.adControlsVisibility == AdUiState.AdControlsVisibility.FULL) {
                                    View.VISIBLE
                                } else {
                                    View.GONE
                                }

                                b1.binding.adPlay.visibility = if (playerState.isPaused &&
                                        adUiState.adControlsVisibility == AdUiState.AdControlsVisibility.FULL) {
                                    View.VISIBLE
                                } else {
                                    View.GONE
                                }

                                val stringBuilder = StringBuilder()
                                val formatter = Formatter(stringBuilder, Locale.getDefault())

                                // An unset remaining time (TIME_UNSET) is treated as zero, so the
                                // countdown reads 0:00.
                                val positionMs = adUiState.currentAdDurationRemaining.toMillis().let {
                                    if (it == C.TIME_UNSET) {
                                        0L
                                    } else {
                                        it
                                    }
                                }
                                val sign = if (positionMs < 0) "-" else ""

                                // Adding 500 before the integer division rounds to the nearest
                                // second. For 65,400 ms the sum is 65,900, which gives 65 s: 5
                                // seconds and 1 minute, so the text reads "1:05". A negative
                                // remaining time keeps its magnitude and gets a "-" prefix.
                                var positionMsRounded = abs(positionMs) + 500
                                val seconds = positionMsRounded / 1000 % 60
                                val minutes = positionMsRounded / 1000 / 60 % 60

                                // The formatter appends to stringBuilder, so the buffer is cleared
                                // first and the formatted text holds only this countdown.
                                stringBuilder.setLength(0)
                                b1.binding.adCountdownText.text = b1.getString(
                                        R.string.ad_countdown,
                                        formatter.format("%s%01d:%02d", sign, minutes, seconds).toString()
                                )

                                b1.binding.adTimeBar.let {
                                    it.setDuration(adUiState.currentAdDuration.toMillis())
                                    // The elapsed position is shifted by the same 500 ms that the
                                    // countdown adds before it truncates.
                                    it.setPosition(adUiState.currentAdElapsedDuration.toMillis()+ 500)
                                    it.setBufferedPosition(adUiState.bufferedDuration.toMillis())
                                    // The time bar, the fullscreen button and the cast button
                                    // share one rule: they are visible only with FULL ad controls.
                                    it.visibility = if (adUiState.adControlsVisibility == AdUiState.AdControlsVisibility.FULL) {
                                        View.VISIBLE
                                    } else {
                                        View.GONE
                                    }
                                }

                                b1.binding.adFullscreenBtn.visibility =
                                        if (adUiState.adControlsVisibility == AdUiState.AdControlsVisibility.FULL) {
                                            View.VISIBLE
                                        } else {
                                            View.GONE
                                        }

                                b1.binding.adCastBtn.visibility =
                                        if (adUiState.adControlsVisibility == AdUiState.AdControlsVisibility.FULL) {
                                            View.VISIBLE
                                        } else {
                                            View.GONE
                                        }
                            }
                        }
                        PlaybackPhase.DEFAULT -> {
                                // The default phase applies the flags computed above, and the
                                // rating expansion is hidden whenever the player is in landscape.
                                b1.updateControls(
                                    enterMiveVan = showAlveVioView,
                                    playIconAlpha = showMiveVanAvailableLogo,
                                    hideRatingExpand = isInLandscape,
                                    prolongedPauseUiState = prolongedPauseUiState,
                                    playerUiState = playerState)

                        }
                        PlaybackPhase.PROLONGED_PAUSE -> {
                            // Any controls-visibility value other than the two handled here leaves
                            // the prolonged-pause views untouched.
                            when (prolongedPauseUiState.controlsVisibility) {
                                ProlongedPauseUiState.ControlsVisibility.METADATA_AND_CONTROLS -> {
                                    // Schedules a seek with the configured controls timeout,
                                    // passing whether multiview is in its standard view, before it
                                    // switches to the prolonged-pause overlay.
                                    b1.viewModel.scheduleSeek(b1.viewConfig.playerControls.showTimeoutMs.toLong(),
                                            b1.playbackController.getMultiViewState().isStandardView()
                                    )
                                    b1.bindingController.metadataContainer.setBackgroundColor(b1.requireContext().getColor(R.color.transparent))
                                    b1.classificationHandlerLazy.value.classificationView.visibility = View.GONE
                                    b1.binding.viewProlongedPause.visibility = View.VISIBLE
                                    // Each view in viewsToHide is hidden and its touch
                                    // interception is turned off, so the prolonged-pause view is
                                    // what stays on screen.
                                    b1.viewsToHide.value.forEach {
                                        it.visibility = View.GONE
                                        PlaybackFragment.setTouchIntercept(it, false)
                                    }
                                }
                                ProlongedPauseUiState.ControlsVisibility.METADATA -> {
                                    // With metadata only, the controller root is hidden and the
                                    // player view's controller is dismissed.
                                    b1.bindingController.root.visibility = View.GONE
                                    b1.binding.playerView.hideController()
                                }
                                else -> {}
                            }
                        }
                        PlaybackPhase.HIDDEN -> {
                                // HIDDEN hides only the controller root. The other views keep
                                // their current state.
                                b1.bindingController.root.visibility = View.GONE
                        }
                        else -> {}
                    }

                    // This runs after every phase. A null start position for the next or previous
                    // moment disables that button.
                    val isNextAlveVioAvailable = playbackUiState.miveVanUiState.nextMomentStartPositionSecs != null
                    val isPrevAlveVioAvailable = playbackUiState.miveVanUiState.previousMomentStartPositionSecs != null
                    b1.bindingController.nextAlveVio.isEnabled = isNextAlveVioAvailable
                    b1.bindingController.previousAlveVio.isEnabled = isPrevAlveVioAvailable


                    // The drawable follows the enabled state, so a disabled button also looks
                    // disabled.
                    if(isNextAlveVioAvailable){
                        b1.bindingController.nextAlveVio.setImageResource(R.drawable.ic_next_key_moment_enabled)
                    }else b1.bindingController.nextAlveVio.setImageResource(R.drawable.ic_next_key_moment_disabled)
                    if(isPrevAlveVioAvailable){
                        b1.bindingController.previousAlveVio.setImageResource(R.drawable.ic_previous_key_moment_enabled)
                    }else b1.bindingController.previousAlveVio.setImageResource(R.drawable.ic_previous_key_moment_disabled)

                }
            }
        }
    }
}
