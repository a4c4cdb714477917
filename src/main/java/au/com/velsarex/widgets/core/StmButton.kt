/*
 * Button that reads a font weight from the shadowTextAttrs styled attributes at index 5, with 500
 * as the default. The weight is applied at construction, and the lookup is skipped in the layout
 * editor.
 */
package au.com.velsarex.widgets.core

import android.content.Context
import android.util.AttributeSet
import app.view.ViewUtils
import util.applyFontWeight

open class StmButton @JvmOverloads constructor(
    ctx: Context, attrs: AttributeSet?
) : androidx.appcompat.widget.AppCompatButton(ctx, attrs) {

    init {
        if (!isInEditMode) {
            context.theme.obtainStyledAttributes(attrs, ViewUtils.shadowTextAttrs, 0, 0).run {
                applyFontWeight(this@StmButton, getInt(5, 500))
                recycle()
            }
        }
    }
}
