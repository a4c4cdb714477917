/*
 * Full-screen dimmed overlay that asks whether the viewer is still watching. setStillWatching
 * fills in the message, button text, font and icon from a StillWatchingStatus, and shows or hides
 * the overlay from its showStillWatching flag. setOnContinueListener wires the button to the
 * caller's callback. The icon shows only in landscape or on tablets; this is checked at creation
 * and again on each configuration change.
 */
package au.com.velsarex.player.mobile.playback

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import au.com.velsarex.ares.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import databinding.StillWatchingViewBinding
import androidx.core.content.res.ResourcesCompat
import player.ui.StillWatchingStatus
import app.ui.util.isLandscape
import app.ui.util.isTablet

class StillWatchingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttrs: Int = noFlags
) : ConstraintLayout(context, attrs, defStyleAttrs) {

    var binding: StillWatchingViewBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.view_still_watching, this)
        binding = StillWatchingViewBinding.bind(this)
        setBackgroundColor(ContextCompat.getColor(context, R.color.black_90))
        binding.stillWatchingIcon.isVisible = context.isLandscape() || context.isTablet()
        // Being clickable makes the overlay take the touches itself, so they do not reach the
        // player views beneath it.
        isClickable = true
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        binding.stillWatchingIcon.isVisible = context.isLandscape() || context.isTablet()
    }

    fun setStillWatching(stillWatching: StillWatchingStatus) {
        visibility = if (stillWatching.showStillWatching) View.VISIBLE else View.GONE
        // Focus moves to the continue button only when the overlay is shown, so a D-pad or
        // keyboard can confirm right away.
        if (visibility == View.VISIBLE) {
            binding.stillWatchingButton.requestFocus()
        }
        binding.stillWatchingMessage.text = stillWatching.message
        binding.stillWatchingButton.text = stillWatching.buttonText
        // Set the font of the button text
        binding.stillWatchingButton.typeface = ResourcesCompat.getFont(context, R.font.gibson_regular)
        // The power icon placeholder stays in place until the image at iconUrl has loaded.
        Glide.with(context).load(stillWatching.iconUrl)
            .apply(RequestOptions().placeholder(R.drawable.ic131_power))
            .into(binding.stillWatchingIcon)
    }

    fun setOnContinueListener(onContinueListener: () -> Unit) {
        binding.stillWatchingButton.setOnClickListener {
            onContinueListener()
        }
    }

    companion object {
        private const val noFlags = 0
    }
}
