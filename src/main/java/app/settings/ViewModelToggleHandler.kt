/*
 * Forwards each toggle value unchanged to setClosedCaptionsEnabled on the owner's view model.
 */
package app.settings

class ViewModelToggleHandler(
    val owner: SettingsFragment
) : (Boolean) -> Unit {

    override fun invoke(href: Boolean) {
        owner.viewModel.setClosedCaptionsEnabled(href)
    }
}
