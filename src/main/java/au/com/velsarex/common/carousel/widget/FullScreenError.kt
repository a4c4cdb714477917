package au.com.velsarex.common.carousel.widget

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.FullScreenErrorBinding
import app.settings.InAppButtonClickListener
import app.ui.widgets.CallbackClickListener
import app.ui.widgets.FullScreenErrorBinder
import au.com.velsarex.ares.R

/**
 * Displays a full screen error.
 * This view sets the [R.drawable.app_background] so the error can be seen
 * independently.
 *
 * @property titleText the title text
 * @property errorMessage defaults to the generic unknown error string
 * @property titleDrawableTop displays a default error graphic
 * @property errorButtonText used to overwrite the text on the button
 */
class FullScreenError @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

  /**
   * Built on first access. The setters and the init block both read it, so it must be declared
   * above them.
   */
  private val binding: FullScreenErrorBinding by lazy(
    FullScreenErrorBinder(
      context,
      this
    )
  )

  var titleText: String = ""
    set(value) {
      field = value
      binding.errorTitle.text = value
    }

  /**
   * Initial values given here do not go through the setters. Only later assignments reach the
   * views.
   */
  @DrawableRes
  var titleDrawableTop: Int = R.drawable.ic_42_error
    set(value) {
      field = value
      val drawableTop = context.getDrawable(value)
      binding.errorTitle.setCompoundDrawables(null, drawableTop, null, null)
    }

  var errorMessage: String = context.getString(R.string.error_unknown_generic)
    set(value) {
      field = value
      binding.errorMessage.text = value
    }

  var errorButtonText: String = context.getString(R.string.retry)
    set(value) {
      field = value
      binding.errorButton.text = value
    }

  init {
    background = context.getDrawable(R.drawable.app_background)

    // A view keeps one click listener, so this default is replaced once setErrorButtonAction is
    // called.
    binding.errorButton.setOnClickListener(InAppButtonClickListener(this, 1))
  }

  /**
   * Replaces the listener installed in init. Call it again to swap the action.
   */
  fun setErrorButtonAction(callback: () -> Unit) {
    binding.errorButton.setOnClickListener(CallbackClickListener(callback, 0))
  }

  companion object {
    const val DEFAULT_FLAGS = 0
  }
}
