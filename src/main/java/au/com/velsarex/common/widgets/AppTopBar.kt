/*
 * Builds a clickable, focusable top bar whose back, hamburger, search and cast controls are shown
 * or hidden through Boolean properties, each of which stores the value and applies it to the
 * matching view. The hamburger and search buttons get their click handlers through the callback
 * setters, and the cast button is exposed directly.
 */
package au.com.velsarex.common.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.mediarouter.app.MediaRouteButton
import app.databinding.AppTopBarBinding
import app.rating.AppTopBarBinder
import app.rating.CallbackClickListener

class AppTopBar @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null, defStyle: Int = DEFAULT_FLAGS
) : ConstraintLayout(context, attrs, defStyle) {

  // Controls for the top bar
  private val binding: AppTopBarBinding by lazy(AppTopBarBinder(context, this))

  /**
   * Reading binding here forces the lazy binding to be created during construction, before any
   * setter runs.
   */
  val castButton: MediaRouteButton = binding.castButton

  var backButtonVisibility: Boolean = false
    set(value) {
      field = value
      binding.topBarBackBtn.isVisible = value
    }

  var hamburgerVisibility: Boolean = false
    set(value) {
      field = value
      binding.topBarHamburgerBtn.isVisible = value
    }

  var searchVisibility: Boolean = false
    set(value) {
      field = value
      binding.topBarSearchBtn.isVisible = value
    }

  var castVisibility: Boolean = false
    set(value) {
      field = value
      castButton.isVisible = value
    }

  var titleText: String = ""
    set(value) {
      field = value
      // An empty title hides the title view instead of leaving a blank slot.
      binding.topBarTitle.isVisible = value.isNotEmpty()
      binding.topBarTitle.text = value
    }

  init {
    isClickable = true
    isFocusable = true

    // Assigning here runs the setters; the field defaults alone never touch the views, so the
    // search and cast buttons keep their layout visibility until assigned.
    backButtonVisibility = false
    hamburgerVisibility = true
  }

  fun setHamburgerCallback(callback: () -> Unit) {
    binding.topBarHamburgerBtn.setOnClickListener(CallbackClickListener(callback, 0))
  }

  fun setSearchCallback(callback: () -> Unit) {
    binding.topBarSearchBtn.setOnClickListener(CallbackClickListener(callback, 0))
  }

  companion object {
    const val DEFAULT_FLAGS = 0
  }
}
