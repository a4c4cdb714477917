/*
 * Sets a ripple background and fills the title and icon from the MyBingeButton styleable
 * attributes given in XML.
 */
package au.com.velsarex.common.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.MyBingeButtonBinding
import app.rating.MyBingeButtonBinder
import au.com.velsarex.ares.R
import androidx.core.content.ContextCompat

class MyBingeButton @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs, 0) {

  private val binding: MyBingeButtonBinding by lazy(MyBingeButtonBinder(context, this))

  init {
    this.background = ContextCompat.getDrawable(context, R.drawable.bg_sel_ripple)

    val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.MyBingeButton, 0, 0)

    val paneTitle = typedArray.getText(1)
    // A result of -1 means no icon resource was given; the icon is then made invisible, so it
    // keeps its space in the layout.
    val icon = typedArray.getResourceId(0, -1)

    binding.myBingeTitle.text = paneTitle

    if (icon != -1) {
      binding.myBingeIcon.setImageDrawable(ContextCompat.getDrawable(context, icon))
    } else {
      binding.myBingeIcon.visibility = View.INVISIBLE
    }

    // Recycled only after both values have been read.
    typedArray.recycle()
  }
}
