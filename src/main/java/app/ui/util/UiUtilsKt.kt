package app.ui.util

import android.content.Context
import android.content.res.Configuration
import android.net.Uri
import android.view.View
import android.widget.TextView

import au.com.velsarex.ares.R
import au.com.velsarex.widgets.core.StmTextView

import a1.h0_2
import a1.m0_2
import a1.p0_2
import a1.u0_2

import app.compose.utils.g_2
import app.compose.utils.z_2

import v0.f_2

import coroutines.core.a2_2
import coroutines.core.l0_2
import coroutines.core.x_2

import z0.e_2

import kotlin.coroutines.Continuation

fun uniformRoundRect(
    left: Float,
    top: Float,
    right: Float,
    bottom: Float,
    cornerRadius: Long
) =
    run {
        // One packed value from the radius is shared by all four corners.
        val packedOffset =
            g.a_2.a(
                z0.a_2.b(cornerRadius),
                z0.a_2.c(cornerRadius)
            )
        e_2(
            left,
            top,
            right,
            bottom,
            packedOffset,
            packedOffset,
            packedOffset,
            packedOffset
        )
    }

/**
 * Adds a graphics layer. Each bit set in [defaults] replaces the matching value with its default;
 * values that are not passed in are 0 unless their bit is set.
 */
fun f_2.graphicsLayer(
    scaleX: Float,
    scaleY: Float,
    alpha: Float,
    shape: m0_2,
    clip: Boolean,
    defaults: Int
): f_2 {
    // Bits 0x1, 0x2 and 0x4 fall back to 1f, not 0.
    val layerScaleX = if ((defaults and 0x1) != 0) 1f else scaleX
    val layerScaleY = if ((defaults and 0x2) != 0) 1f else scaleY
    val layerAlpha = if ((defaults and 0x4) != 0) 1f else alpha
    val shadowElevation = if ((defaults and 0x200) != 0) 8f else 0f
    val transformOrigin = if ((defaults and 0x400) != 0) u0_2.a else 0L
    val layerShape = if ((defaults and 0x800) != 0) h0_2.a else shape
    // Bit 0x1000 turns clipping off even when clip is true.
    val layerClip = if ((defaults and 0x1000) != 0) false else clip
    return n(
        p0_2(
            layerScaleX,
            layerScaleY,
            layerAlpha,
            0f,
            0f,
            0f,
            0f,
            0f,
            0f,
            shadowElevation,
            transformOrigin,
            layerShape,
            layerClip
        )
    )
}

val Context.isLandscape get() = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

val Context.isTablet get() = applicationContext.resources.getBoolean(R.bool.is_tablet)

val n5.b_2.isTv get() = applicationContext.resources.getBoolean(R.bool.is_tv)

/**
 * Exact, case-sensitive match; a null uri, scheme or authority gives false.
 */
val Uri?.isMediaStoreUri get() = this != null && "content".equals(scheme) && "media".equals(authority)

fun e_2.hasUniformCorners(): Boolean {
    val tlx = z0.a_2.b(e)
    val tly = z0.a_2.c(e)

    // True only when every corner's two components equal the top-left x value.
    return tlx == tly &&
            tlx == z0.a_2.b(f) &&
            tlx == z0.a_2.c(f) &&
            tlx == z0.a_2.b(g) &&
            tlx == z0.a_2.c(g) &&
            tlx == z0.a_2.b(h) &&
            tlx == z0.a_2.c(h)
}

/**
 * Throws NullPointerException when the font lookup returns null.
 */
fun gibsonLight(context: Context) = x9.b_2(u2.f_2.a(R.font.gibson_light, context)!!)
fun gibsonMedium(context: Context) = x9.b_2(u2.f_2.a(R.font.gibson_medium, context)!!)

/**
 * Case-sensitive, so "post" or "delete" returns false.
 */
fun String.permitsRequestBody() = requiresRequestBody() || equals("OPTIONS") || equals("DELETE") || equals("PROPFIND") || equals("MKCOL") || equals("LOCK")

fun String.requiresRequestBody() = equals("POST") || equals("PUT") || equals("PATCH") || equals("PROPPATCH") || equals("REPORT")

/**
 * Resumes [continuation] with this task's result; when [results] is set, the continuation is resumed
 * directly inside its own thread context.
 */
fun <T> l0_2<T>.resumeWithResult(
    continuation: Continuation<T>, results: Boolean
) {
    g().run {
        // A non-null c(this) always yields failure; e(this) is read only otherwise.
        c(this)?.let { Result.failure<T>(it) } ?: Result.success(
            e(this)
        )
    }.also { result ->
        if (results) {
            @Suppress("UNCHECKED_CAST")
            val dispatched = continuation as g_2<T>
            val continuationContext = dispatched.e
            val newValue = dispatched.g
            val context = continuationContext.context
            val oldValue = z_2.c(context, newValue)
            val undispatched: a2_2? = if (oldValue !== z_2.a_5) {
                x_2.b(continuationContext, context, oldValue)
            } else {
                null
            }
            try {
                dispatched.e.resumeWith(result)
            } finally {
                // Runs even when resumeWith throws; with a non-null undispatched, oldValue is
                // restored only if its n0() returns true.
                if (undispatched == null || undispatched.n0()) {
                    z_2.a(context, oldValue)
                }
            }
        } else {
            continuation.resumeWith(result)
        }
    }
}

fun TextView.applyFontWeight(weight: Int) {
    // A null typeface counts as non-italic.
    val isItalic = typeface?.isItalic ?: false
    // Gaps are deliberate: 800 gives semi-bold, 301–399 regular, and 400–599 medium drops italics.
    val font = when {
        weight > 800 -> if (isItalic) R.font.gibson_bold_italic else R.font.gibson_bold
        weight >= 600 -> if (isItalic) R.font.gibson_semi_bold_italic else R.font.gibson_semi_bold
        weight >= 400 -> R.font.gibson_medium
        weight <= 300 -> if (isItalic) R.font.gibson_light_italic else R.font.gibson_light
        else -> if (isItalic) R.font.gibson_italic else R.font.gibson_regular
    }
    typeface = u2.f_2.a(font, context)
}

fun StmTextView.setTextOrHide(text: CharSequence?) {
    // Empty text hides the view too, and the previous text stays set while hidden.
    if (text.isNullOrEmpty()) {
        visibility = View.GONE
    } else {
        visibility = View.VISIBLE
        this.text = text
    }
}
