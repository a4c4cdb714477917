/*
 * Up-next overlay with a countdown header, a tile container, an optional metadata container, and
 * back, title and return-to-credits views. Callers supply the tile and metadata views, push the
 * remaining seconds through setUpNextTimeText, and toggle the views together with
 * setUpNextUIVisibility. Layout depends on orientation and device type, so the metadata view and
 * the text break are worked out again from the current context on each call.
 */
package au.com.velsarex.player.mobile.playback

import android.content.Context
import android.content.res.Configuration
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import au.com.velsarex.ares.R
import databinding.UpNextViewBinding
import text.style.appendStyled
import app.ui.content.ViewStyler
import app.ui.util.isLandscape
import app.ui.util.isTablet

class UpNextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = noFlags
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding = UpNextViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Kept here so the view can be attached again after a configuration change, even while it is
     * detached from the container.
     */
    private var customMetadataView: View? = null

    private fun refreshMetadataView() {
        // Clearing first detaches the stored view, so adding it back never meets a view that
        // already has a parent. On phones, or in portrait, the container stays empty.
        binding.upNextMetadata.removeAllViews()
        if (context.isLandscape() && context.isTablet()) {
            customMetadataView?.also {
                binding.upNextMetadata.addView(it)
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        refreshMetadataView()
    }

    fun setCustomMetadataView(customView: View?) {
        customMetadataView = customView
        refreshMetadataView()
    }

    fun setCustomTileView(customView: View?) {
        binding.upNextTile.removeAllViews()
        binding.upNextTile.addView(customView)
        // The return-to-credits text is restyled from its own current string each time a tile is
        // set.
        with(binding.returnToCreditText) {
            text = ViewStyler.applyStyles(text.toString(), context)
        }
    }

    fun setUpNextTimeText(countDown: Long) {
        val headerText: String = context.getString(R.string.up_next_title)
        val countdownText: String = context.getString(R.string.up_next_countdown)
        // The countdown resource is a format string filled in with countDown, the seconds
        // remaining.
        val countdownTextFormatted: String = String.format(countdownText, countDown)

        val spanString = SpannableStringBuilder().apply {
            appendStyled(context = context, textToAppend = headerText, styleId = R.style.Span_UpNextHeaderText)

            // Portrait phones keep header and countdown on one line
            val singleSpaceLine = !context.isTablet() && !context.isLandscape()
            val spaces = if (singleSpaceLine) "  " else ""

            append(spaces)

            // On tablets or in landscape the header is followed by a line break and a styled blank
            // line for spacing. The text then reads: header, newline, spacer newline, then the
            // formatted countdown on its own line.
            if (!singleSpaceLine) {
                append("\n")
                appendStyled(context = context, textToAppend = "\n", styleId = R.style.Span_Spacing)
            }

            appendStyled(context = context, textToAppend = countdownTextFormatted, styleId = R.style.Span_UpNextFooterText)
        }

        binding.upNextTimerText.apply {
            text = spanString
        }
    }

    fun setUpNextUIVisibility(upNextVisible: Boolean) {
        binding.root.isVisible = upNextVisible
        binding.upNextBackBtn.isVisible = upNextVisible
        binding.upNextVideoTitleText.isVisible = upNextVisible
        binding.returnToCreditText.isVisible = upNextVisible
        binding.upNextTimerText.isVisible = upNextVisible
        binding.root.isVisible = upNextVisible
    }

    companion object {
        private const val noFlags = 0
    }
}
