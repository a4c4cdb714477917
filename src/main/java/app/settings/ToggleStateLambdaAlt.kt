package app.settings

class ToggleStateLambdaAlt(val owner: SettingsFragment) : (Boolean) -> Unit {
    /**
     * Same as ToggleStateLambda: the flag goes straight to setToggle.
     */
    override fun invoke(enabled: Boolean) {
        owner.viewModel.setToggle(enabled)
    }
}
