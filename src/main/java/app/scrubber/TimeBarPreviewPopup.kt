/*
 * Shows a popup above a scrubbing time bar with a thumbnail frame and the formatted time for a
 * position. showAt loads the thumbnail through updateThumbnail and measures the usable bar width.
 * It then has calculateOffsets turn the time into the popup's left and top and the arrow's start
 * margin, and applies the margin before showing. Thumbnail subscriptions collect in one
 * CompositeDisposable that dismiss clears. Views and dimensions resolve lazily from contentView,
 * so the layout must hold those ids.
 */
package app.scrubber

import android.graphics.Bitmap
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import app.thumbnails.BifFrameSource
import app.thumbnails.BifThumbnailLoader
import au.com.velsarex.ares.R
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.android.exoplayer2.util.Util
import io.reactivex.rxjava3.core.Observable
import java.util.Formatter
import java.util.Locale
import kotlin.math.min

class TimeBarPreviewPopup(view: View, width: Int, height: Int) :
    PopupWindow(view, width, height) {

    private val scrubberDraggedSize: Int by lazy {
        contentView.resources.getDimensionPixelSize(R.dimen.scrubber_dragged_size)
    }

    private val spacingS: Int by lazy {
        contentView.resources.getDimensionPixelSize(R.dimen.spacing_s)
    }

    private val thumbView: ImageView by lazy {
        contentView.requireViewById<ImageView>(R.id.thumb_view)
    }

    private val thumbArrow: View by lazy {
        contentView.requireViewById<View>(R.id.thumb_arrow_view)
    }

    private val thumbVideoPosition: TextView by lazy {
        contentView.requireViewById<TextView>(R.id.thumb_position)
    }

    private val thumbArrowMinMargin: Int by lazy {
        contentView.resources.getDimensionPixelSize(R.dimen.thumb_arrow_min_margin)
    }

    private val timeBarMargin: Int by lazy {
        contentView.resources.getDimensionPixelSize(R.dimen.player_time_bar_margin)
    }

    private val popupArrowWidth: Int by lazy {
        contentView.resources.getDimensionPixelSize(R.dimen.popup_arrow_width)
    }

    /**
     * Stays -1 until showAt computes the bar width.
     */
    var barWidth = -1

    private val timeStringBuilder: StringBuilder by lazy { StringBuilder() }

    private val timeFormatter: Formatter by lazy {
        Formatter(timeStringBuilder, Locale.getDefault())
    }

    private val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()

    /**
     * Return left position, top position and arrow marginStart
     */
    fun calculateOffsets(
        timeMs: Long,
        durationMs: Long,
        totalWidth: Int,
        anchorY: Int
    ): Triple<Int, Int, Int> {
        // Shift from the bar's outer edge to where positions start: the bar margin plus half the
        // dragged scrubber.
        val minCorrection = timeBarMargin + scrubberDraggedSize / 2
        // Example: timeMs 30000, durationMs 60000, totalWidth 1000 gives 500.
        val timePositionX = (timeMs.toDouble() / durationMs * totalWidth).toInt()
        // valid position X range = [timeBarMargin, totalWidth - popupWidth + 2 * min - timeBarMargin]
        val validPosX = timePositionX - width / 2 + minCorrection
        val maxPosX = totalWidth - width + 2 * minCorrection - timeBarMargin
        // Adjust position to ensure it's inside valid range
        val posX = Math.min(Math.max(timeBarMargin, validPosX), maxPosX)
        // Above the time bar
        val posY = anchorY - height - spacingS
        // Offsets for the pointed arrow
        val leftScope = width / 2 - thumbArrow.width
        val rightScope = totalWidth - leftScope
        val offset = when {
            // On left
            timePositionX < leftScope -> (timePositionX + thumbArrowMinMargin).toInt()
            // On right
            timePositionX > rightScope -> min(
                leftScope - (totalWidth - timePositionX) + (width - thumbArrow.width) / 2,
                width - thumbArrowMinMargin - popupArrowWidth
            )
            // In between
            else -> (width - thumbArrow.width) / 2
        }

        return Triple(posX, posY, offset)
    }

    /**
     * [anchor] and the time to have in the center of [TimeBarPreviewPopup]
     */
    fun showAt(anchor: DefaultTimeBar, timeMs: Long, durationMs: Long, bifLoader: BifThumbnailLoader) {
        updateThumbnail(timeMs, bifLoader)
        // Matches the width calculateOffsets maps time onto: the anchor's width without padding
        // and the dragged scrubber.
        barWidth = anchor.width - anchor.paddingStart - anchor.paddingEnd - scrubberDraggedSize
        // anchorY is the anchor's top edge on screen, the y element written by
        // getLocationOnScreen.
        val (posX, posY, offset) = calculateOffsets(
            timeMs, durationMs, barWidth,
            IntArray(2).apply(anchor::getLocationOnScreen)[1]
        )
        // The arrow margin is applied before the window is shown.
        setArrowMarginStart(offset)
        showAtLocation(anchor, Gravity.NO_GRAVITY, posX, posY)
    }

    fun setArrowMarginStart(marginStart: Int) {
        (thumbArrow.layoutParams as ViewGroup.MarginLayoutParams).run {
            this.marginStart = marginStart
            // Reassigning the params makes the view take the changed margin.
            thumbArrow.layoutParams = this
        }
    }

    override fun dismiss() {
        // Clearing stops pending frame loads from setting a bitmap after dismissal, and leaves the
        // composite usable for the next showAt.
        disposables.clear()
        super.dismiss()
    }

    fun updateThumbnail(positionMs: Long, bifLoader: BifThumbnailLoader) {
        // Without a current BIF source only the time text is updated.
        bifLoader.currentBif?.let { source ->
            // Falls back to an empty 1x1 bitmap when the frame can't be loaded
            val disposable = BifFrameSource(positionMs, source).onErrorResumeWith(
                Observable.just(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
            ).subscribe(thumbView::setImageBitmap, io.reactivex.rxjava3.internal.functions.Functions.ERROR_CONSUMER, io.reactivex.rxjava3.internal.functions.Functions.EMPTY_ACTION)
            // Subscriptions build up across calls until dismiss clears them.
            disposables.add(disposable)
        }
        // Setting video time
        thumbVideoPosition.text =
            Util.getStringForTime(timeStringBuilder, timeFormatter, positionMs)
    }

    companion object {
        const val NO_FLAGS = 0
    }

}
