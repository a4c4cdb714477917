/*
 * Applies a radio selection on DevSettingsFragment to its environment config. Every change first
 * turns the owner's network controller off, then sets the chosen environment and saves it. Only
 * the MOCK choice also releases the controller before turning it on again.
 */
package app.devsettings

import android.widget.RadioGroup
import au.com.velsarex.ares.R
import app.environment.EnvironmentPrefs

class EnvironmentCheckListener(private val owner: DevSettingsFragment) : RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {

        with(owner) {
            // Runs before the branch, so PROD and STAGING leave the controller inactive.
            networkSettings.setActive(false)

            when (checkedId) {
                R.id.mock_environment_radio_button -> {
                    environmentConfig.setEnvironment(EnvironmentPrefs.Environment.MOCK)
                    networkSettings.release()
                    // MOCK then switches them back on, as resetDevSettings does.
                    networkSettings.setActive(true)
                }
                R.id.release_environment_radio_button ->
                    environmentConfig.setEnvironment(EnvironmentPrefs.Environment.PROD)
                R.id.stage_environment_radio_button ->
                    environmentConfig.setEnvironment(EnvironmentPrefs.Environment.STAGING)
            }

            // Runs for every id, including one that matches no button, in which case the current
            // environment is saved unchanged.
            environmentConfig.saveEnvironment()
        }
    }
}
