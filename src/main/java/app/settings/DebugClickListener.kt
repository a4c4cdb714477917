/*
 * Handles one click by using kind to choose both the type owner is cast to and the action to run,
 * so owner must match kind or the cast throws a ClassCastException. Any kind other than 0, 1 or 2
 * goes to PlaybackFragment.
 */
package app.settings

import android.view.View
import android.widget.Button
import androidx.core.content.edit
import app.devsettings.DevSettingsFragment
import app.playback.UserPreferenceRepository.VideoQuality
import app.playback2.PlaybackFragment
import au.com.velsarex.ares.R
import au.com.velsarex.player.common.widgets.MultiSelectorOverlay

class DebugClickListener(
    val owner: Any,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> (owner as SettingsFragment).apply {
                val value = VideoQuality.HighDefinition
                viewModel.userPreferences.setVideoQuality(value)
                updateVideoQuality(value)
            }
            1 -> (owner as DevSettingsFragment).apply {
                v as Button
                // The label is chosen from the flag as it was before the write below.
                v.text = if (isDebugOverlayEnabled) getString(R.string.cast_overlay_off) else getString(
                    R.string.cast_overlay_on
                )

                // The stored value is the inverse of that flag. commit = true writes it
                // synchronously rather than through apply.
                val enabled = !isDebugOverlayEnabled
                sharedPreferences.prefs.edit(commit = true) {
                    putBoolean("enable_debug_overlay_chromecast", enabled)
                }
            }
            2 -> (owner as MultiSelectorOverlay).apply {
                onLayoutSelectorClick()
            }
            else -> (owner as PlaybackFragment).apply {
                onBackNavigation()
            }
        }
    }

}
