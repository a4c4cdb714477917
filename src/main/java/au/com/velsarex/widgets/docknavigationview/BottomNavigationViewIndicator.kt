/*
 * Draws a coloured bar under the checked item of a sibling bottom navigation view and slides it
 * between items. On attach it finds the target in its parent by ID. It waits for the target's
 * first layout and then its own, and then places the bar without animation. Later moves find the
 * item's label text view and turn its bounds into a bottom-aligned rect. The rect is then either
 * set directly or animated toward, with a redraw on each frame.
 */
package au.com.velsarex.widgets.docknavigationview

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import au.com.velsarex.ares.R
import kotlin.math.roundToInt

class BottomNavigationViewIndicator @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet?
) : View(context, attrs) {

  //region Static/Companion

  companion object {

    /**
     * Linear interpolation rounded to the nearest pixel: t = 0.25 from 0 to 10 gives 2.5, which
     * rounds to 3.
     */
    fun lerp(t: Float, v0: Int, v1: Int): Int {
      return (v0 * (1f - t) + v1 * t).roundToInt()
    }

  }

  //endregion

  //region Properties
  var indicatorColor: Int = 0
    set(value) {
      field = value
      // keep the paint in sync with the colour
      paint.color = value
    }
  /**
   * Bar thickness in pixels, subtracted from this view's height to get the bar's top.
   */
  var indicatorHeight: Int = 0

  private val paint = Paint().apply {
    color = indicatorColor
  }

  /**
   * Horizontal bounds come from the target's coordinates and vertical bounds from this view's own
   * height; an empty rect draws nothing.
   */
  var indicatorRect = Rect()

  /**
   * Assigned in onAttachedToWindow; calling moveIndicatorTo before then throws.
   */
  lateinit var bottomNavigationView: BottomNavigationView

  private var animator: ValueAnimator? = null

  /**
   * -1 marks an unset target and makes attaching fail.
   */
  var targetId = -1

  //endregion

  //region Initializers

  init {
    val arr = context.obtainStyledAttributes(
      attrs,
      R.styleable.BottomNavigationViewIndicator,
      0,
      0
    )

    targetId = arr.getResourceId(0, -1)

    arr.recycle()

    isClickable = false
    isFocusable = false
  }

  //endregion

  //region Overrides

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()

    if (targetId == -1) {
      throw IllegalArgumentException("invalid target $targetId did you set the app:targetBottomNavigationView attribute?")
    }

    val view = parent as View

    bottomNavigationView = view.requireViewById(targetId)

    // Two one-shot listeners: the first waits for the target's next layout and then registers the
    // second, so the bar is placed only after this view is laid out too, because the bar's top
    // depends on this view's own height.
    bottomNavigationView.addOnLayoutChangeListener(object : OnLayoutChangeListener {
      override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
      ) {
        view.removeOnLayoutChangeListener(this)

        this@BottomNavigationViewIndicator.addOnLayoutChangeListener(object :
          OnLayoutChangeListener {
          override fun onLayoutChange(
            view: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
          ) {
            view.removeOnLayoutChangeListener(this)

            val menu = bottomNavigationView.menu

            // With no checked item the rect keeps its current value.
            val checked = menu.children.firstOrNull { it.isChecked }

            checked?.let {
              moveIndicatorTo(checked, false)
            }

          }
        })
      }
    })
  }

  //endregion

  //region Methods

  fun moveIndicatorTo(menuItem: MenuItem, animate: Boolean) {
    // Animated moves match a label that is INVISIBLE and immediate moves a label that is VISIBLE;
    // in both cases the text must equal the item title.
    val visibility = if (animate) View.INVISIBLE else View.VISIBLE
    // If no label matches, target stays an empty rect and the bar collapses to it.
    val target = Rect()

    // Walk menu view -> item views -> label groups -> label text views
    bottomNavigationView.children
      .filterIsInstance<ViewGroup>()
      .flatMap { it.children }
      .filterIsInstance<ViewGroup>()
      .flatMap { it.children }
      .filterIsInstance<ViewGroup>()
      .flatMap { it.children }
      .filterIsInstance<TextView>()
      .firstOrNull { it.visibility == visibility && it.text == menuItem.title }

      ?.let { textView ->

        textView.getDrawingRect(target)
        bottomNavigationView.offsetDescendantRectToMyCoords(textView, target)

        // Calculate the vertical position so that the indicator appears at the very-bottom of the menu.
        target.set(target.left, height - indicatorHeight, target.right, height)

      }

    if (!animate) {
      indicatorRect = target
      return
    }

    // Copy the current rect so that an interrupted animation restarts from the frame it had
    // reached.
    val source = Rect(indicatorRect)

    animator?.cancel()

    animator = ValueAnimator.ofFloat(0f, 1f).apply {
      interpolator = FastOutSlowInInterpolator()
      duration = resources.getInteger(android.R.integer.config_mediumAnimTime).toLong()
      addUpdateListener { animation ->
        val fraction = animation.animatedValue as Float
        // Each edge is interpolated: halfway through, a left edge moving from 0 to 200 is at 100.
        indicatorRect = Rect(
          lerp(fraction, source.left, target.left),
          lerp(fraction, source.top, target.top),
          lerp(fraction, source.right, target.right),
          lerp(fraction, source.bottom, target.bottom)
        )
        invalidate()
      }
      start()
    }
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)

    canvas?.apply {
      drawRect(indicatorRect, paint)
    }
  }

  //endregion
}
