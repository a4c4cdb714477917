package app.pip

import android.content.pm.ActivityInfo
import androidx.lifecycle.Observer

/**
 * Observes a player screen's expanded (fullscreen) flag; [kind] selects the screen.
 * 0: PlayerFragment: the toggled fullscreen turns the screen to landscape, and back to portrait; the
 * next orientation update of the auto-rotate listener is skipped (seekEnabled) so it keeps this one.
 */
class ExpandedStateObserver(private val fragment: PlayerFragment, private val kind: Int) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        when (kind) {
            0 -> {
                fragment.activity?.requestedOrientation =
                    if (value) ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                fragment.viewModel.seekEnabled = true
            }
            else -> throw IllegalArgumentException("ExpandedStateObserver kind $kind")
        }
    }
}
