/*
 * Builds the player's top bar (back button, title, audio settings button, cast button and divider)
 * inside this layout and exposes its views. Callers use configure to set the title and choose
 * which buttons show. configure first lays out the audio settings button for the current
 * orientation. updateAudioSettingsLabel can also be called on its own when the label choice
 * changes.
 */
package au.com.velsarex.player.common.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import au.com.velsarex.ares.R
import app.ui.util.isLandscape
import app.ui.util.setTextOrHide
import widgetsbinding.PlayerTopControlsBinding

class PlayerTopControls @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    val binding = PlayerTopControlsBinding.inflate(LayoutInflater.from(context), this, true)

    val backButton by lazy { binding.exoBackBtn }
    val titleTextView: TextView by lazy { binding.videoTitleTextView }
    val settingsButton by lazy { binding.exoAudioSettings }

    /**
     * The button gets its icon at the start plus the text label only in landscape with showLabel
     * true. In portrait, or with showLabel false, the icon moves to the end and the text is
     * emptied so only the icon shows.
     */
    fun updateAudioSettingsLabel(showLabel: Boolean) {
        val textView = binding.exoAudioSettings
        val ctx = textView.context
        if (ctx.isLandscape() && showLabel) {
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic220_audio_settings_default, 0, 0, 0)
            textView.text = textView.context.getString(R.string.cd_audio_settings)
        } else {
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic220_audio_settings_default, 0)
            textView.text = ""
        }
    }

    fun configure(
        titleText: String = "",
        showBackButton: Boolean = false,
        showSettingButton: Boolean = false,
        showLabel: Boolean = true
    ) {
        updateAudioSettingsLabel(showLabel = showLabel)
        binding.also {
            it.videoTitleTextView.setTextOrHide(titleText)
            it.exoBackBtn.isVisible = showBackButton
            // The cast button and its divider are hidden on every configure call, whatever the
            // arguments.
            it.exoCastButton.isVisible = false
            it.exoCastSettingsDivider.isVisible = false
            it.exoAudioSettings.isVisible = showSettingButton
        }
    }
}
