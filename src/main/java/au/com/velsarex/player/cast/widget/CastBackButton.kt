/*
 * An image button that, when created, sets as its click handler a BackButtonClickListener built
 * from its context and the value 1.
 */
package au.com.velsarex.player.cast.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton
import app.rating.BackButtonClickListener

class CastBackButton @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : AppCompatImageButton(context, attrs, defStyleAttr) {

    init {
        setOnClickListener(BackButtonClickListener(context, 1))
    }
}
