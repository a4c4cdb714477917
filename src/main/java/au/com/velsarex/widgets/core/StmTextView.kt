/*
 * Text view that applies shadowTextAttrs styles at construction: a font weight (index 5, default
 * 500, skipped in the layout editor), a cached string for the text, and an optional text shadow.
 */
package au.com.velsarex.widgets.core

import android.content.Context
import android.util.AttributeSet
import app.view.ViewUtils
import app.ui.util.ResourceStrings
import util.applyFontWeight

open class StmTextView @JvmOverloads constructor(
    ctx: Context, attrs: AttributeSet?
) : androidx.appcompat.widget.AppCompatTextView(ctx, attrs) {
    init {
        context.theme.obtainStyledAttributes(attrs, ViewUtils.shadowTextAttrs, 0, 0).run {

            if (!isInEditMode) {
                applyFontWeight(this@StmTextView, getInt(5, 500))
            }

            val textId = getResourceId(0, -1)
            if (textId != -1) {
                text = ResourceStrings.getCachedString(textId, context)
            }

            // This effects text shadow enablement
            val color = getColor(1, 0)
            // A shadow color of 0, which is also the default when unset, clears the shadow. Any
            // other color enables it with radius index 4 and offsets from indexes 2 and 3, each
            // defaulting to 0.
            if (color != 0) {
                setShadowLayer(
                    getDimension(4, 0f),
                    getDimension(2, 0f),
                    getDimension(3, 0f),
                    color
                )
            } else {
                paint.clearShadowLayer()
            }

            recycle()
        }
    }
}
