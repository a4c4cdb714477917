/*
 * Wraps DevSettingsFragment.resetDevSettings as a no-argument function value.
 */
package app.devsettings

class ResetSettingsAction(private val owner: DevSettingsFragment) : (() -> Unit) {
    override fun invoke() = owner.resetDevSettings()
}
