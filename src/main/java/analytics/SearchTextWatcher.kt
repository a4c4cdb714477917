package analytics

import android.text.Editable
import android.text.TextWatcher

/**
 * A TextWatcher that passes each text change (text, start, before, count) on to onTextChanged.
 */
class SearchTextWatcher(
    private val onTextChanged: (CharSequence?, Int, Int, Int) -> Unit
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) =
        onTextChanged.invoke(s, start, before, count)

    override fun afterTextChanged(s: Editable?) = Unit
}
