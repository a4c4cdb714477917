/*
 * Writes the flag to key_trailer_preference through edit, which uses apply rather than commit.
 */
package app.settings

import androidx.core.content.edit

class TrailerPreferenceWriter(
    val owner: SettingsFragment
) : (Boolean) -> Unit {

    override fun invoke(href: Boolean) {
        owner.viewModel.userPreferences.prefs.edit {
            putBoolean("key_trailer_preference", href)
        }
    }
}
