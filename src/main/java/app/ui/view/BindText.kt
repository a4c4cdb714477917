package app.ui.view

import android.widget.TextView

/**
 * Shows [text] in this view.
 */
fun TextView.bindText(text: CharSequence?) {
    this.text = text
}
