/*
 * Routes an emitted value by action code and serves both RxJava 2 and RxJava 3 subscribers. Code 0
 * takes a Profile, records it as the view model's selected profile and publishes a Success state
 * built from its name and matching avatar. Any other code ignores its Long value and sets the ad
 * controls to partial visibility.
 */
package dock.navigation

import au.com.velsarex.ares.R
import au.com.velsarex.network.model.Profile
import player.ads.ui.AdUiState
import player.ads.ui.PlaybackAdController

internal class ProfileLoadConsumer(private val target: Any, val action: Int) :
    io.reactivex.functions.Consumer<Any>, io.reactivex.rxjava3.functions.Consumer<Any> {

    override fun accept(t: Any) {
        when(action) {
            0 -> {((target as ProfileSettingsViewModel)).let { viewModel ->
                val profile = (t as Profile)
                viewModel.selectedProfile = profile
                val configStorage = viewModel.configStorage
                val config = configStorage.resourcesRepository.parse(
                    configStorage.readRawResource(R.raw.binge_profile_config)
                )
                // With no config or no avatar matching the profile's avatarId, avatarUrl is empty,
                // just as a null name gives an empty nickname.
                val avatar = config?.avatars?.firstOrNull { it.avatarId == profile.avatarId }
                viewModel.uiState.value = ProfileSettingsViewModel.ProfileUiState.Success(
                    nickname = profile.name ?: "",
                    avatarUrl = avatar?.url ?: ""
                )
            }}

            else -> {((target as PlaybackAdController)).let { playbackAdController ->
                val it = (t as Long?)
                playbackAdController.updateAdUiState(
                    playbackAdController.adUiState.copy(adControlsVisibility = AdUiState.AdControlsVisibility.PARTIAL)
                )
            }}
        }
    }
}
