package dock.navigation

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import app.devsettings.DevSettingsFragment
import app.devsettings.LinkOpener
import app.media.PlayerUtils
import app.playback.UserPreferenceRepository
import app.playback2.PlaybackFragment
import app.profile.ConsumerAction
import app.profile.HideProgressRunnable
import app.profile.ProfileAction
import app.profile.ProfileFragment
import app.profile.ProfileSaveErrorHandler
import app.profile.ProfileSelectionViewModel.ProfileStep
import app.settings.HelpAndSupportFragment
import app.settings.SettingsFragment
import au.com.velsarex.ares.R
import io.reactivex.internal.functions.Functions

/**
 * One listener class serves several screens. `action` picks the branch, and `target` must be the
 * type that branch casts to, or the click throws ClassCastException.
 */
internal class SettingsClickListener(
    private val target: Any,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when(action) {
            // Nothing happens when no profile has been loaded yet, because `selectedProfile` is
            // then null.
            0 -> {((target as ProfileSettingsFragment)).let { settings ->
                val viewModel = settings.viewModel
                // Open profile selection/edit screen
                viewModel.selectedProfile?.let {
                    viewModel.profileNavigation.openProfile(it, false)
                }
            }}

            1 -> {((target as HelpAndSupportFragment)).let { fragment ->
                val context = fragment.requireContext()
                val customerId = fragment.viewModel.userPreferenceRepository.userId
                // The user id is formatted into the help centre link string resource before the
                // link is opened.
                val helpCentreUrl = fragment.getString(R.string.help_centre_link, customerId)
                LinkOpener.openLink(context, helpCentreUrl)
            }}

            2 -> {((target as SettingsFragment)).let { fragment ->
                val networkPreference = UserPreferenceRepository.NetworkPreference.WifiPlusCell
                // The setting is stored first, then the fragment is refreshed with the same value,
                // so the stored and shown choices agree.
                fragment.viewModel.setMobileDataSetting(networkPreference)
                fragment.updateMobileData(networkPreference)
            }}

            3 -> {((target as ProfileFragment)).let { fragment ->
                val viewModel = fragment.viewModel
                // Only SAVE_PROFILE and EDIT_PROFILE react. Every other step ignores the click.
                when (viewModel.currentState) {
                    ProfileStep.SAVE_PROFILE -> {
                        // Save profile
                        val oldName: String? = viewModel.currentProfile?.name
                        viewModel.currentProfile?.name = viewModel.profileNameInput
                        // With no current profile, nothing is renamed or saved.
                        viewModel.currentProfile?.let { profile ->
                            val disposable = viewModel.userPreferenceRepository.saveProfile(profile)
                                .observeOn(viewModel.schedulers.mainThread())
                                .doOnSubscribe(ConsumerAction(viewModel, 0))
                                .doOnComplete(HideProgressRunnable(viewModel))
                                .subscribe(
                                    ProfileAction(viewModel, 0),
                                    ProfileSaveErrorHandler(profile, oldName, viewModel),
                                    Functions.EMPTY_ACTION
                                )

                            viewModel.disposables.add(disposable)
                        }
                    }
                    ProfileStep.EDIT_PROFILE -> {
                        // Edit profile
                        viewModel.profileNameInput = viewModel.currentProfile?.name ?: ""
                        viewModel.currentState = ProfileStep.EDIT_PROFILE
                    }
                    else -> Unit
                }
            }}

            // The clicked view's tag must hold a String, or the cast throws.
            4 -> {((target as DevSettingsFragment)).setChromecastAppId(view.tag as String)}

            5 -> {
                // `target` must be a Context here. Wrappers are peeled off via `baseContext`. If
                // no Activity is reached, the click does nothing.
                var currentContext = target as Context
                // Unwrap the context until the hosting activity is reached
                while (currentContext is ContextWrapper && currentContext !is Activity) {
                    currentContext = currentContext.baseContext
                }
                (currentContext as? Activity)?.onBackPressed()
            }

            else -> {((target as PlaybackFragment)).let { playbackFragment ->
                PlayerUtils.showController(playbackFragment.binding.playerView)
                // The controller is shown on every click. The full overlay is only switched on
                // when the player is visible and not already full screen.
                val playerViewModel = playbackFragment.playbackController
                // Show the full overlay
                if (playerViewModel.isPlayerVisible() && !playerViewModel.getViewState().isFullScreen) {
                    playerViewModel.setFullOverlay(true)
                }
            }}
        }
    }
}
