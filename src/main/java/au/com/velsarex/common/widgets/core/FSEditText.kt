package au.com.velsarex.common.widgets.core

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/** The app's text field as the bindings name it (the search field), beside FSTextView. */
open class FSEditText(ctx: Context, attrs: AttributeSet?) : AppCompatEditText(ctx, attrs)
