/*
 * Passes the boolean straight to the view model's closed-captions setter.
 */
package app.settings

class ViewModelFlagSetter(
    val owner: SettingsFragment
) : (Boolean) -> Unit {

    override fun invoke(href: Boolean) {
        owner.viewModel.setClosedCaptionsEnabled(href)
    }
}
