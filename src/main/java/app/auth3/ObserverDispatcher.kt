/*
 * Routes LiveData emissions to one of four fragment-specific handlers, chosen by an integer type.
 * Type 0 loads a landing header image into an ImageSwitcher with Glide, and 1 passes a user id to
 * the Appboy SDK. Type 2 applies a VideoPlayerViewState to the player fragment's window, child
 * fragments and layout, and any other type stores a PlaybackUiState in the playback fragment's
 * state. Each branch casts both the fragment and the emitted value, so the type must match the
 * fragment and the LiveData this instance observes, or the cast fails. All work runs in onChanged,
 * on the main thread, where LiveData calls observers.
 */
package app.auth3

import app.profile.ProfileFragment
import android.os.Build
import android.transition.AutoTransition
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import au.com.velsarex.ares.R
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.braze.Braze as Appboy
import com.bumptech.glide.Glide
import analytics.Resource
import app.playback2.PlaybackFragment
import player.BottomTrayLayoutUpdate
import player.PlayerFragment
import player.PlayerLayoutUpdate
import app.playerstate.PlaybackUiState
import app.playerstate.VideoPlayerViewState
import transitions.LayoutTransitions
import app.tray2.MultiViewTrayFragment
import app.media.isInPictureInPictureMode

class ObserverDispatcher(
    val fragment: Fragment,
    val type: Int
) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        when (type) {

            // Emissions come from LandingFragment's currentImage as Resource<String>. Success data
            // is an entry of the view model's image list, or null for an out-of-range index.
            0 -> {
                val landingFragment = fragment as LandingFragment
                val images = t as Resource<String>?
                val imageSwitcher = landingFragment.binding.landingHeaderImageSwitcher

                when (images) {
                    is Resource.Success -> {
                        // getNextView returns the switcher child not currently shown. It is null
                        // until setFactory has run, which LandingFragment does before observing.
                        val nextView = imageSwitcher.nextView
                        nextView.visibility = View.GONE

                        // Load the provided image into the switcher
                        val context = landingFragment.requireContext()
                        // Each Success emission starts a new Glide load of data into a fresh
                        // ImageSwitcherTarget around the same switcher.
                        Glide.with(context)
                            .load(images.data)
                            .into(ImageSwitcherTarget(imageSwitcher))
                    }
                    is Resource.Error -> Unit
                    // Error, Loading and a null emission all leave the displayed image as it is.
                    Resource.Loading -> Unit
                    else -> Unit
                }
            }

            1 -> {
                val profileFragment = fragment as ProfileFragment
                val userId = t as String?
                Appboy.getInstance(profileFragment.requireContext()).changeUser(userId)
            }

            // Applies one state in a fixed order: system bars, top tray, bottom tray fragment,
            // bottom tray position, then the player layout transition.
            2 -> {
                val playerFragment = fragment as PlayerFragment
                val viewState = t as VideoPlayerViewState?

                if (viewState == null) {
                    return
                }

                val playbackPositionTop = viewState.playbackPositionTop
                val isBottomTrayShown = viewState.bottomTrayShown
                val isTopTrayShown = viewState.topTrayShown
                val isFullScreen = viewState.isFullScreen
                val isCasting = viewState.isCasting
                val isDoubleHeight = viewState.isDoubleHeight
                val animatePlayer = viewState.animate

                // In full screen, content draws behind the system bars and hides them, and a swipe
                // reveals the bars briefly. Otherwise the bars return and content fits inside
                // them. Without an activity or window this step is skipped.
                if (isFullScreen) {
                    playerFragment.activity?.window?.let { window ->
                        WindowCompat.setDecorFitsSystemWindows(window, false)
                        val playerFrame = playerFragment.binding.playerViewContainer
                        val controller = WindowInsetsControllerCompat(window, playerFrame)
                        controller.hide(WindowInsetsCompat.Type.systemBars())
                        controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                    }
                } else {
                    playerFragment.activity?.window?.let { window ->
                        WindowCompat.setDecorFitsSystemWindows(window, true)
                        val playerFrame = playerFragment.binding.playerViewContainer
                        val controller = WindowInsetsControllerCompat(window, playerFrame)
                        controller.show(WindowInsetsCompat.Type.systemBars())
                    }
                }

                val topFragment =
                    playerFragment.childFragmentManager.findFragmentById(R.id.video_player_root)
                if (isTopTrayShown) {
                    // Initializes the lazily created top tray fragment
                    playerFragment.relatedContent.value as MultiViewTrayFragment
                    val fm = playerFragment.childFragmentManager
                    val tag = MultiViewTrayFragment.TAG
                    // The tag lookup keeps repeated emissions with the top tray shown from adding
                    // a second tray. The transaction is put on the back stack under that tag.
                    if (fm.findFragmentByTag(tag) == null) {
                        // The four animations are enter, exit, popEnter and popExit, so popping
                        // the tray slides it back up as well.
                        val beginTransaction = fm.beginTransaction()
                            .setCustomAnimations(
                                R.anim.enter_from_top,
                                R.anim.exit_to_top,
                                R.anim.enter_from_top,
                                R.anim.exit_to_top
                            )
                            .add(
                                R.id.video_player_root,
                                MultiViewTrayFragment.newInstance(),
                                tag
                            )
                            .addToBackStack(tag)

                        beginTransaction
                            .commit()
                    }
                } else {
                    // Runs only when video_player_root holds a MultiViewTrayFragment.
                    // popBackStackImmediate then synchronously reverses the most recent child
                    // back-stack entry.
                    if (topFragment != null && topFragment is MultiViewTrayFragment) {
                        playerFragment.childFragmentManager.popBackStackImmediate()
                    }
                }

                // Manage bottom tray:
                // Show video_player_bottom_tray_container_frame when isFullScreen is true, otherwise remove it.
                val bottomTrayFragment =
                    playerFragment.childFragmentManager.findFragmentById(R.id.video_player_bottom_tray_container_frame)
                if (isFullScreen) {
                    // Only an empty container gets the related-section tray. commitNow attaches it
                    // synchronously, before the transitions below run.
                    if (bottomTrayFragment == null) {
                        playerFragment.childFragmentManager.beginTransaction().apply {
                            add(
                                R.id.video_player_bottom_tray_container_frame,
                                playerFragment.relatedSection.value as MultiViewTrayFragment,
                                null
                            )
                        }.commitNow()
                    }
                } else {
                    // Outside full screen, any fragment in the bottom container is removed
                    // synchronously.
                    if (bottomTrayFragment != null) {
                        playerFragment.childFragmentManager.beginTransaction().apply {
                            remove(bottomTrayFragment)
                        }.commitNow()
                    }
                }

                // Both transitions cast the fragment's exitTransition and enterTransition values
                // to AutoTransition, so those must hold AutoTransition instances.
                LayoutTransitions.beginDelayedTransition(
                    playerFragment.binding.root,
                    BottomTrayLayoutUpdate(playerFragment, isBottomTrayShown),
                    true,
                    playerFragment.exitTransition.value as AutoTransition
                )

                // Show/hide the bottom tray
                val trayContainer = playerFragment.binding.videoPlayerBottomTrayContainerFrame
                if (isBottomTrayShown) {
                    if (trayContainer.visibility != View.VISIBLE) {
                        trayContainer.visibility = View.VISIBLE
                    }
                    // animate() returns the view's shared ViewPropertyAnimator. setListener(null)
                    // drops any listener left on it from an earlier animation.
                    trayContainer.animate().translationY(0f).setListener(null)
                } else {
                    // Hiding slides the container down by bottom_tray_h, which getDimension
                    // resolves to pixels, and leaves it VISIBLE.
                    trayContainer.animate()
                        .translationY(
                            playerFragment.requireContext().resources.getDimension(R.dimen.bottom_tray_h)
                        )
                        .setListener(null)
                }

                // Stop animations
                playerFragment.binding.playerViewContainer.animate().cancel()
                // Cancelling first means a running animation cannot keep moving these views after
                // the translation reset below.
                playerFragment.binding.videoPlayerHudContentContainer.animate().cancel()
                playerFragment.binding.playerViewContainer.animate().setListener(null)
                playerFragment.binding.videoPlayerHudContentContainer.animate().setListener(null)

                // Reset translation
                playerFragment.binding.videoPlayerHudContentContainer.translationY = 0f
                // Resetting to 0 makes PlayerLayoutUpdate start from untranslated positions rather
                // than from where a cancelled animation stopped.
                playerFragment.binding.playerViewContainer.translationY = 0f

                // No animation while in Picture in Picture
                val shouldAnimate =
                    !playerFragment.activity.isInPictureInPictureMode() && animatePlayer

                // The animate argument combines viewState.animate with the picture-in-picture
                // check above. PlayerLayoutUpdate receives every other layout flag from the state.
                LayoutTransitions.beginDelayedTransition(
                    playerFragment.binding.videoPlayerRoot,
                    PlayerLayoutUpdate(
                        isFullScreen,
                        playerFragment,
                        isTopTrayShown,
                        isBottomTrayShown,
                        playbackPositionTop,
                        isCasting,
                        isDoubleHeight
                    ),
                    shouldAnimate,
                    playerFragment.enterTransition.value as AutoTransition
                )

                playerFragment.binding.videoPlayerRelatedContainer.visibility =
                    if (!isFullScreen) View.VISIBLE else View.GONE
            }

            else -> {
                // Only the Triple's first element is replaced, and the other two are kept. With no
                // current value, copy is skipped and the LiveData is set to null.
                val playbackFragment = fragment as PlaybackFragment
                val uiStateResult = t as PlaybackUiState?
                val stateLiveData = playbackFragment.playerUiState
                val currentTriple = stateLiveData.value
                stateLiveData.value = currentTriple?.copy(first = uiStateResult)
            }

        }
    }
}
