/*
 * Routes a received value by action code: 0 puts the profile settings view model into its Error
 * state without using the throwable, and any other code turns a cast custom-data string into
 * controls for both cast control views.
 */
package dock.navigation

import app.cast.ui.CastMiniViewContract
import app.cast2.CastManager

internal class ErrorConsumer(private val target: Any, val action: Int) : io.reactivex.functions.Consumer<Any?> {

    override fun accept(t: Any?) {
        when(action) {
            0 -> {((target as ProfileSettingsViewModel)).let { viewModel ->
                val throwable = (t as Throwable?)
                viewModel.uiState.value = ProfileSettingsViewModel.ProfileUiState.Error
            }}

            else -> {((target as CastManager)).let { castManager ->
                val customData = (t as String?)
                // customData must be non-null here, because the !! throws otherwise.
                val controls = castManager.playerController?.parseCustomActions(customData!!)
                (castManager.miniControlsState.controls?.root as? CastMiniViewContract)?.bind(controls)
                (castManager.expandedControlsState.controls?.root as? CastMiniViewContract)?.bind(controls)
            }}
        }
    }
}
