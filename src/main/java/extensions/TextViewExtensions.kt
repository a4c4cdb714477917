package extensions

import android.widget.TextView

/** Where the view's first line of text starts, in its parent's coordinates (its top plus the padding above the text). */
fun TextView.textTop(): Int = top + totalPaddingTop
