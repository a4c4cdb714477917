/*
 * Drives the hero carousel's scroll effects. onScrollStateChanged saves the layout state into the
 * view model on every state change and starts or stops auto-scroll. onScrolled measures how far
 * each of up to three visible hero items is offset and passes that to loadImage. loadImage fades
 * the background image, applies parallax and, once an item is about halfway across, animates the
 * theme colours and gradients from the last item to the new one. lastPosition and settledPosition
 * are shared between calls and decide which fade curve is used and whether a colour animation
 * starts.
 */
package app.home.carousel

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.DisplayUtils
import analytics.createGradient
import analytics.disposeIfNotDisposed
import app.ui.util.isTablet
import kotlin.math.abs

class HeroScrollListener(private val carousel: HeroCarouselViewHolder) : RecyclerView.OnScrollListener() {

    /**
     * Position whose theme colours were last applied. Colour animations only start when a
     * different position crosses the midpoint.
     */
    private var lastPosition: Int = 0

    //set for the fade transition.
    private var settledPosition = 0

    /**
     * isSnapping is true only while the layout manager's saved state is written into the model's
     * stateRestoreParcel.
     */
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        carousel.isSnapping = true
        val parcel = (carousel.model as CarouselCategoryViewModel).stateRestoreParcel
        parcel.value = recyclerView.layoutManager?.onSaveInstanceState()
        carousel.isSnapping = false

        when (newState) {
            // When scrolling stops, the background alpha is resynced to the carousel's offset
            // fraction and auto-scroll restarts.
            RecyclerView.SCROLL_STATE_IDLE -> {
                carousel.backgroundImage.alpha = carousel.offsetFraction
                carousel.startAutoScroll()
            }
            // A drag stops auto-scroll. It disposes the subscription and clears every pending
            // handler callback, then records that the user interacted.
            RecyclerView.SCROLL_STATE_DRAGGING -> {
                carousel.userInteracted = true
                carousel.autoScrollDisposable.disposeIfNotDisposed()
                carousel.handler.removeCallbacksAndMessages(null)
                carousel.backgroundImage.alpha = carousel.offsetFraction

                (carousel.model as CarouselCategoryViewModel).isLoading = false
            }
        }
    }

    /**
     * Checks the first visible position and the next two, since at most a few hero items overlap
     * the viewport while scrolling.
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val firstPosition = (recyclerView.layoutManager as LinearLayoutManager)
            .findFirstVisibleItemPosition()
        (firstPosition..firstPosition + 2).forEach {
            val holder = recyclerView.findViewHolderForAdapterPosition(it) as? HeroCarouselItemViewHolder
                ?: return@forEach
            // The item's tag holds its position. Holders without an Int tag are skipped.
            val position = holder.itemView.tag as? Int ?: return@forEach
            // The offset is the item's left edge as a fraction of its width. For example, left
            // -270 with width 1080 gives -0.25. Items more than one full width away are ignored.
            val offsetPercentage = holder.itemView.left / holder.itemView.width.toFloat()
            val absOffsetPercent = abs(offsetPercentage)
            if (offsetPercentage !in -1.0..1.0) return@forEach

            loadImage(position, position, offsetPercentage, holder, absOffsetPercent)
        }
    }

    private fun loadImage(
        currentPosition: Int,
        position: Int,
        offsetPercentage: Float,
        holder: HeroCarouselItemViewHolder,
        absOffsetPercent: Float
    ) {
        // The item at the settled position fades with EaseOutFunction. All other items use the
        // cubic EaseInCurve.
        val fadeFunction = when (currentPosition) {
            settledPosition -> EaseOutFunction
            else -> EaseInCurve
        }

        var fraction = 1f
        val nextScrollingDirection = offsetPercentage < 0

        // fraction is 1 - |offset|. An offset of -0.25 gives 0.75, which EaseInCurve turns into
        // about 0.42 before it is passed as the background fade value.
        fraction = if (nextScrollingDirection) fraction + offsetPercentage else fraction - offsetPercentage

        carousel.loadBackgroundImage(fadeFunction(fraction), position)

        // The theme switch fires only while the item is 40–50% scrolled. The lastPosition check
        // keeps it from restarting on every scroll frame inside that band.
        if (absOffsetPercent in 0.4..0.5) {
            if (position != lastPosition) {
                val oldContent = carousel.carouselAdapter.items.getOrNull(lastPosition)
                val newContent = carousel.carouselAdapter.items.getOrNull(position)

                // If either position is outside the adapter's items, no animation runs, but
                // lastPosition still moves to the new position.
                if (oldContent != null && newContent != null) {
                    val oldColourTheme = oldContent.contentData?.display?.colourThemes
                    val newColourTheme = newContent.contentData?.display?.colourThemes

                    val oldPrimaryColor =
                        DisplayUtils.ScreenMetrics.parseColorOrDefault(
                            oldColourTheme?.primaryColour
                        )
                    val newPrimaryColor =
                        DisplayUtils.ScreenMetrics.parseColorOrDefault(
                            newColourTheme?.primaryColour
                        )
                    val startColor =
                        DisplayUtils.ScreenMetrics.parseColorOrDefault(oldColourTheme?.backgroundColour)
                    val endColor =
                        DisplayUtils.ScreenMetrics.parseColorOrDefault(newColourTheme?.backgroundColour)

                    // The three gradients start as the old background colour fading to
                    // transparent. GradientColorAnimator then receives each animated colour from
                    // startColor to endColor.
                    val leftGradient =
                        createGradient(
                            GradientDrawable.Orientation.LEFT_RIGHT,
                            intArrayOf(startColor, Color.TRANSPARENT),
                            0.5f
                        )
                    val bottomGradient = createGradient(
                        GradientDrawable.Orientation.BOTTOM_TOP,
                        intArrayOf(startColor, Color.TRANSPARENT),
                        0.73f
                    )
                    val belowGradient = createGradient(
                        GradientDrawable.Orientation.TOP_BOTTOM,
                        intArrayOf(startColor, Color.TRANSPARENT),
                        0.5f
                    )

                    // The left gradient is attached only on tablets, though it is still animated
                    // along with the others.
                    if (carousel.itemContext.isTablet) {
                        carousel.leftGradient.background = leftGradient
                    }
                    carousel.bottomGradient.background = bottomGradient
                    carousel.belowGradient.background = belowGradient
                    val animator = ValueAnimator.ofArgb(oldPrimaryColor, newPrimaryColor).apply {
                        addUpdateListener(ColorAnimatorListener(carousel))
                    }
                    val gradientAnimator = ValueAnimator.ofArgb(startColor, endColor).apply {
                        addUpdateListener(
                            GradientColorAnimator(
                                leftGradient,
                                bottomGradient,
                                belowGradient
                            )
                        )
                    }

                    // Primary colour and gradient colour animations run together over 500 ms.
                    val modeAnimator = AnimatorSet()
                    modeAnimator.duration = 500
                    modeAnimator.playTogether(animator, gradientAnimator)
                    modeAnimator.start()
                }
                lastPosition = position
            }
        }

        with(carousel) { holder.applyParallax() }

        // An offset of exactly zero means the item is fully settled. Both positions are pinned to
        // it, so the next fade uses the ease-out curve for this item.
        if (offsetPercentage == 0f) {
            carousel.updateIndicatorPosition(holder)

            settledPosition = position
            lastPosition = position
        }
        (carousel.model as CarouselCategoryViewModel).currentPosition = lastPosition
    }

}
