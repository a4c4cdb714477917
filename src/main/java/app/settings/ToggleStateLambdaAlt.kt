package app.settings

class ToggleStateLambdaAlt(val owner: SettingsFragment) : (Boolean) -> Unit {
    /**
     * Same as ToggleStateLambda: the flag goes straight to the up-next setting.
     */
    override fun invoke(enabled: Boolean) {
        owner.viewModel.setUpNextEnabled(enabled)
    }
}
