/*
 * Image button whose only behaviour is a click listener, set in init, built from its context and
 * the fixed value 5.
 */
package au.com.velsarex.player.common.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton
import dock.navigation.SettingsClickListener

class BackButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = DEFAULT_STYLE
) : AppCompatImageButton(context, attrs, defStyleAttr) {
    companion object {
        const val DEFAULT_STYLE = 0
    }

    init {
        setOnClickListener(SettingsClickListener(context, 5))
    }
}
