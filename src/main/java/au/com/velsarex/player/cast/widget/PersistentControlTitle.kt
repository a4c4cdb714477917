/*
 * Shows a two-part styled title: a lead-in label in the medium Gibson typeface, then a separator
 * and the title in the light typeface, with the text fading to transparent near the right edge.
 * showAssetTitle builds the ready-to-cast form and passes it straight to the superclass setter, so
 * the overridden setText does not add the prefix to it. Any other non-empty text set on the view
 * is wrapped with the prefix label. The fade shader is built lazily from the width the first time
 * it is read, and that read happens in onLayout when the layout has changed.
 */
package au.com.velsarex.player.cast.widget

import android.content.Context
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import au.com.velsarex.ares.R
import au.com.velsarex.widgets.core.StmTextView
import fonts.loadGibsonLight
import fonts.loadGibsonMedium

/**
 * TextView optimised for displaying the media title in the container's overlay.
 */
class PersistentControlTitle @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : StmTextView(context, attributeSet) {

    private val readyToCastMessage: String by lazy {
        context.getString(R.string.ready_to_cast_message)
    }

    private val prefix: String by lazy {
        context.getString(R.string.cast_persistent_control_asset_title_prefix)
    }

    private val separator: String by lazy {
        context.getString(R.string.cast_persistent_control_title_separator)
    }

    /**
     * Fades the title out over the last spacing_xxxl of the view width
     */
    private val shader: LinearGradient by lazy {
        // The gradient runs across the last spacing_xxxl pixels of the width. For example, with a
        // width of 400 and a spacing of 48, it fades from x=352 to x=400. CLAMP keeps everything
        // left of 352 solid white.
        LinearGradient(
            width - resources.getDimension(R.dimen.spacing_xxxl),
            0f,
            width.toFloat(),
            0f,
            Color.WHITE,
            Color.TRANSPARENT,
            Shader.TileMode.CLAMP
        )
    }

    /**
     * Returns Unit, because the final let throws the builder away. The title part is added only
     * when assetTitle is non-null and non-empty, since a null result from the nullable check falls
     * to else.
     */
    fun showAssetTitle(assetTitle: String?) = SpannableStringBuilder().also {
        val builder = it
        with(context) {
            var start = builder.length
            builder.append(readyToCastMessage)
            builder.setSpan(
                loadGibsonMedium(),
                start,
                builder.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            start = builder.length
            builder.append(
                when (assetTitle?.isNotEmpty()) {
                    true -> separator + assetTitle
                    else -> ""
                }
            )
            // When no title was appended, this span has zero length and sits at the end of the
            // text.
            builder.setSpan(
                loadGibsonLight(),
                start,
                builder.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
    }.also {
        // Calls super directly so the overridden setText does not wrap this text with the prefix
        // again.
        super.setText(it, BufferType.NORMAL)
    }.let {
        // No-op
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        when (changed) {
            // Only a changed layout assigns the shader. Because the lazy value is created on first
            // access, it keeps the width from the first changed layout.
            true -> paint.shader = shader
            else -> {
                // No-op
            }
        }
    }

    override fun setText(charSequence: CharSequence?, bufferType: BufferType?) {
        // Null or empty text passes through without styling, so clearing the view shows no lone
        // prefix.
        when (charSequence.isNullOrEmpty()) {
            true -> super.setText(charSequence, bufferType)
            else -> SpannableStringBuilder().also {
                val builder = it
                with(context) {
                    var start = builder.length
                    builder.append(prefix)
                    builder.setSpan(
                        loadGibsonMedium(),
                        start,
                        builder.length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    start = builder.length
                    // Joining with a String turns charSequence into plain text, so any spans it
                    // carried are dropped before the light span is applied.
                    builder.append(separator + charSequence)
                    builder.setSpan(
                        loadGibsonLight(),
                        start,
                        builder.length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
            }.also {
                super.setText(it, bufferType)
            }.let {
                // no-op
            }
        }
    }
}
