/*
 * A FrameLayout that inflates its split-view button layout as its own child and exposes the
 * binding so callers can reach the inner views.
 */
package au.com.velsarex.player.common.multi

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import databinding.ViewSplitviewButtonBinding

class SplitviewButton
@JvmOverloads
constructor(context: Context, attributeSet: AttributeSet? = null) :
    FrameLayout(context, attributeSet) {

    val binding =
        ViewSplitviewButtonBinding.inflate(LayoutInflater.from(context), this, true)
}
