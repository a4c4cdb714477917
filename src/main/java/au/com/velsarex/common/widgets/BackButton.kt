/*
 * Image button that attaches its own click listener, built from its context, during construction,
 * so it needs no further setup.
 */
package au.com.velsarex.common.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton
import app.rating.BackButtonClickListener

class BackButton @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = DEFAULT_FLAGS
) : AppCompatImageButton(context, attrs, defStyle) {

  init {
    setOnClickListener(BackButtonClickListener(context, 0))
  }

  companion object {
    const val DEFAULT_FLAGS = 0
  }
}
