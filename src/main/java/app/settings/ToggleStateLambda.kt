/*
 * Forwards a switch state to the view model's up-next setting.
 */
package app.settings

class ToggleStateLambda(val owner: SettingsFragment) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        owner.viewModel.setUpNextEnabled(enabled)
    }
}
