/*
 * Draws the per-player overlay in multi-view: the top control bar, a selection marker, an index
 * icon and a sound icon, plus double-tap detection. updateSelection is the entry point. A negative
 * index hides the overlay. In split view, only player 0 can show the top bar, and only while
 * unselected. Otherwise the method sets the top margin from the layout, the marker background and
 * the index icon, then fades the overlay in. updateIndexMargin reads isPipPrimary, which
 * updateSelection sets, and it runs again after every layout so the sound icon tracks the measured
 * height.
 */
package au.com.velsarex.player.common.multi

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import au.com.velsarex.ares.R
import au.com.velsarex.player.common.widgets.BackButton
import au.com.velsarex.widgets.core.StmButton
import databinding.LayoutPlayerSelectionOverlayBinding
import dimens.DimensionHelpers
import app.content.model2.VideoLayout
import app.multiview.NoOpCallback
import app.multiview.ShortAnimDurationProvider

class PlayerSelectionOverlay @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
) : FrameLayout(context, attributeSet) {
    private val spacingM = DimensionHelpers.dimen(R.dimen.spacing_m, context)
    /**
     * Read in init with getDimension and multiplied by measuredHeight to estimate the height of
     * the PiP window.
     */
    private val pipSizeRatio: Float

    var binding: LayoutPlayerSelectionOverlayBinding =
        LayoutPlayerSelectionOverlayBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Updated only on the non-split path, so split-view calls leave the previous value in place.
     */
    var currentIndex = 0

    private val animationDuration: Long by lazy(ShortAnimDurationProvider(context))

    private var isPipPrimary = false

    var onDoubleTapListener: () -> Unit = NoOpCallback

    @Volatile
    private var lastTapTime = 0L

    fun updateSelection(index: Int, videoLayout: VideoLayout, isSelected: Boolean, isSplitView: Boolean) {
        if (index < 0) {
            isGone = true
            return
        }

        isVisible = true

        if (isSplitView && index == 0) {
            binding.playerTopContainer.isGone = isSelected
            binding.playerIndexImageView.isGone = true
        } else if (isSplitView && index != 0) {
            binding.playerTopContainer.isGone = true
            binding.playerIndexImageView.isGone = true
        } else {
            binding.playerTopContainer.isVisible = true
            binding.playerTopContainer.run {
                val marginResId = when (index) {
                    0 -> R.dimen.player_control_padding
                    else -> R.dimen.player_control_small_padding
                }

                (layoutParams as MarginLayoutParams).topMargin = when (videoLayout) {
                    // Only three-up, four-up and PiP layouts give non-first players the smaller
                    // padding. Every other layout uses full padding for all indices.
                    VideoLayout.THREE_UP, VideoLayout.FOUR_UP, VideoLayout.PIP -> marginResId
                    else -> R.dimen.player_control_padding
                }.let { paddingResId ->
                    DimensionHelpers.dimen(paddingResId, context)
                }
                // Reassigning layoutParams requests a new layout, which applies the changed
                // margin.
                layoutParams = layoutParams
            }
            isPipPrimary = videoLayout == VideoLayout.PIP && index == 0
            binding.soundIcon.isVisible = isSelected
            when (isSelected) {
                true -> {
                    binding.selectedPlayerMarker.setBackgroundResource(R.drawable.bg_selected_indicator)
                    // The margin is refreshed only when the sound icon becomes visible, which
                    // happens on selection.
                    updateIndexMargin()
                }
                else -> binding.selectedPlayerMarker.setBackgroundResource(R.drawable.bg_unselected_indicator)
            }

            binding.playerIndexImageView.run {
                isVisible = true
                setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        iconIdsLazy.value[index]
                    )
                )
                contentDescription = "Video ${index + 1}"
            }

            currentIndex = index
            // Switches the overlay's selected state to match isSelected.
            setSelected(isSelected)
        }
        // Fades in from the alpha of 0 set in init. This also runs on the split-view paths.
        animate().setDuration(animationDuration).alpha(1.0F).start()
    }

    val backButton: BackButton
        get() = binding.playerTopContainer.backButton as BackButton

    val settingButton: StmButton
        get() = binding.playerTopContainer.settingsButton

    val titleTextView: TextView
        get() = binding.playerTopContainer.titleTextView

    /**
     * Lifts the sound icon above the PiP window when this overlay belongs to the primary PiP player.
     */
    private fun updateIndexMargin() {
        val margin = spacingM
        // For example, with a measured height of 1000, a ratio of 0.3 and a margin of 16: a PiP
        // primary in portrait below 680dp gets 300+16=316, any other PiP primary gets
        // 300+16+16=332, and a non-PiP player gets 0+16=16.
        val newBottomMargin = when (isPipPrimary) {
            true -> when (resources.configuration.orientation) {
                Configuration.ORIENTATION_PORTRAIT -> if (resources.configuration.smallestScreenWidthDp < 680) {
                    measuredHeight * pipSizeRatio
                } else {
                    measuredHeight * pipSizeRatio + margin
                }
                else -> measuredHeight * pipSizeRatio + margin
            }
            else -> 0.0F
        }.plus(margin).toInt()

        binding.soundIcon.run {
            val lp = this.layoutParams as MarginLayoutParams

            // Because this runs from onLayout, reassigning the params on every pass would request
            // layout again and again. Comparing first stops that.
            if (newBottomMargin != lp.bottomMargin) {
                lp.bottomMargin = newBottomMargin
                this.layoutParams = lp
            }
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        updateIndexMargin()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        var intercept = false
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                // With a timeout of 300 ms, downs at 1000 and 1200 differ by 200 and count as a
                // double tap. After the reset to 0, the next down's uptime-based downTime is
                // normally far beyond the timeout.
                lastTapTime = when (ev.downTime.minus(lastTapTime) < ViewConfiguration.getDoubleTapTimeout()) {
                    true -> {
                        onDoubleTapListener.invoke()
                        // Returning true takes the gesture from the children: they receive a
                        // cancel, and the rest of the events go to this view.
                        intercept = true
                        0L
                    }
                    false -> {
                        ev.downTime
                    }
                }
            }
        }
        return intercept
    }

    companion object {
        /**
         * The array is shared by every overlay and created only the first time an icon is shown.
         */
        private val iconIdsLazy = lazy {
            arrayOf(
                R.drawable.player_ic_multi_add_1_selector,
                R.drawable.player_ic_multi_add_2_selector,
                R.drawable.player_ic_multi_add_3_selector,
                R.drawable.player_ic_multi_add_4_selector
            )
        }
    }

    init {
        pipSizeRatio = context.resources.getDimension(
            R.dimen.pip_player_size_ratio
        )

        if (attributeSet != null) {
            // Uses 15000 when the attribute is not set.
            context.theme.obtainStyledAttributes(
                attributeSet,
                intArrayOf(R.attr.auto_fadeout_delay),
                0,
                0
            ).run {
                try {
                    // The fade-out delay is read but not applied
                    getInt(
                        0,
                        15000
                    )
                } finally {
                    // The typed array must be recycled even if reading fails, hence the finally
                    // block.
                    recycle()
                }
            }
        }
        // Starts invisible; updateSelection animates it in.
        alpha = 0f
    }
}
