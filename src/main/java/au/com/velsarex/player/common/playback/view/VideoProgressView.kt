/*
 * Draws a flat progress bar as two rectangles: a background covering the whole canvas and a
 * foreground whose width is a percentage of the canvas width, anchored to the left or right edge
 * by gravity. The colors, gravity and percentage are read from styled attributes at construction.
 * Each private setter stores its value and invalidates the view, so onDraw repaints with the new
 * value. After construction, setProgress is the only public way to change the bar.
 */
package au.com.velsarex.player.common.playback.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import au.com.velsarex.ares.R
import androidx.core.content.ContextCompat

/**
 * Draws the background and the progress bar directly on the canvas, reusing a single paint.
 */
public class VideoProgressView(context: Context, attributeSet: AttributeSet) : View(context, attributeSet) {

    /**
     * One Paint serves both rectangles, and onDraw sets its color right before each drawRect, so
     * each color assignment must stay paired with its own draw call.
     */
    private val paint by lazy { Paint(Paint.ANTI_ALIAS_FLAG) }

    private var percentage = 0
    private var bgColor: Int = ContextCompat.getColor(context, R.color.player_bg)
    private var fgColor: Int = ContextCompat.getColor(context, R.color.brand)
    private var gravity: Int = Gravity.START

    init {
        // Indexes 0 to 3 follow the attribute order of R.styleable.ProgressView, and any attribute
        // left unset keeps the field's current default.
        val a = context.obtainStyledAttributes(attributeSet, R.styleable.ProgressView, 0, 0)
        setBgColor(a.getColor(0, bgColor))
        setFgColor(a.getColor(1, fgColor))
        setGravity(a.getInt(2, gravity))
        setPercentage(a.getInt(3, percentage))
        a.recycle()
    }

    private fun setBgColor(bg: Int) {
        bgColor = bg
        invalidate()
    }

    private fun setFgColor(fg: Int) {
        fgColor = fg
        invalidate()
    }

    private fun setGravity(gav: Int) {
        gravity = gav
        invalidate()
    }

    private fun setPercentage(percentage: Int) {
        this.percentage = percentage
        invalidate()
    }

    public fun setProgress(progress: Int) {
        setPercentage(progress)
        // Every progress update also switches the bar to white, replacing the brand or styled
        // foreground color.
        setFgColor(Color.WHITE)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Draw background
        val canvasWidthFloat = canvas.width.toFloat()
        val canvasHeightFloat = canvas.height.toFloat()
        canvas.drawRect(
            0f,
            0f,
            canvasWidthFloat,
            canvasHeightFloat,
            paint.apply { color = bgColor }
        )
        // A value outside 0..100 skips the bar and leaves only the background. For example, width
        // 200 and 25 percent give progressX 50, so START draws from 0 to 50 and END draws from 150
        // to 200.
        percentage.takeIf { it in 0..100 }?.let { validPercentage ->
            val progressX = (validPercentage / 100f * canvas.width).toInt()

            // With END gravity the bar grows from the right edge
            val startX = if (gravity != Gravity.END) {
                // Any gravity other than END, including other horizontal gravities, anchors the
                // bar at the left edge.
                0
            } else {
                canvas.width - progressX
            }
            val endX = if (gravity != Gravity.END) {
                progressX
            } else {
                canvas.width
            }
            canvas.drawRect(startX.toFloat(), 0f, endX.toFloat(), canvas.height.toFloat(), paint.apply { color = fgColor })
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // getDefaultSize takes the spec size for EXACTLY and AT_MOST and uses the suggested
        // minimum only when the spec is UNSPECIFIED, so the view fills whatever space its parent
        // offers.
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            getDefaultSize(suggestedMinimumHeight, heightMeasureSpec)
        )
    }
}
