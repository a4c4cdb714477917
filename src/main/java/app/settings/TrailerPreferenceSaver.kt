/*
 * Saves the boolean under key_trailer_preference; edit without commit applies it asynchronously.
 */
package app.settings

import androidx.core.content.edit

class TrailerPreferenceSaver(
    val owner: SettingsFragment
) : (Boolean) -> Unit {

    override fun invoke(href: Boolean) {
        owner.viewModel.userPreferences.prefs.edit {
            putBoolean("key_trailer_preference", href)
        }
    }
}
