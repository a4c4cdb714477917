/*
 * Shared UI helpers for rounded-rectangle shapes, a bitmask-driven Compose graphics layer,
 * device-form checks, gibson font selection, HTTP method body rules and resuming a continuation
 * with a task's outcome. The helpers are independent, except that the function forms of the device
 * checks delegate to the extension properties and permitsRequestBody builds on
 * requiresRequestBody.
 */
package app.ui.util

import android.content.Context
import android.content.res.Configuration
import android.net.Uri
import android.view.View
import android.widget.TextView

import au.com.velsarex.ares.R
import au.com.velsarex.widgets.core.StmTextView

import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontFamily
import androidx.core.content.res.ResourcesCompat

import app.compose.utils.g_2
import app.compose.utils.z_2

import coroutines.core.a2_2
import coroutines.core.l0_2
import coroutines.core.x_2

import kotlin.coroutines.Continuation

fun uniformRoundRect(
    left: Float,
    top: Float,
    right: Float,
    bottom: Float,
    cornerRadius: CornerRadius
) =
    run {
        // All four corners share one CornerRadius built from the given x and y, so radius (8, 4)
        // gives every corner an 8 by 4 ellipse.
        val packedOffset =
            CornerRadius(
                cornerRadius.x,
                cornerRadius.y
            )
        RoundRect(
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
fun Modifier.graphicsLayer(
    scaleX: Float,
    scaleY: Float,
    alpha: Float,
    shape: Shape,
    clip: Boolean,
    defaults: Int
): Modifier {
    // Each bit is tested on its own: defaults = 0x5 forces scaleX and alpha to 1, while scaleY
    // keeps its passed value; rotation and translation are always 0.
    val layerScaleX = if ((defaults and 0x1) != 0) 1f else scaleX
    val layerScaleY = if ((defaults and 0x2) != 0) 1f else scaleY
    val layerAlpha = if ((defaults and 0x4) != 0) 1f else alpha
    // Elevation and origin have no parameter, so only bits 0x200 and 0x400 move them off 0 and the
    // top-left corner.
    val shadowElevation = if ((defaults and 0x200) != 0) 8f else 0f
    val transformOrigin = if ((defaults and 0x400) != 0) TransformOrigin.Center else TransformOrigin(0f, 0f)
    val layerShape = if ((defaults and 0x800) != 0) RectangleShape else shape
    val layerClip = if ((defaults and 0x1000) != 0) false else clip
    return graphicsLayer(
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
}

/**
 * Reads this context's own configuration, whereas isTablet and isTv read the application context's
 * resources.
 */
val Context.isLandscape get() = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

val Context.isTablet get() = applicationContext.resources.getBoolean(R.bool.is_tablet)

// The call forms the callers use: context.isLandscape(), isLandscape(context), UiUtils.isLandscape(context).
@JvmName("isLandscapeOf") fun Context.isLandscape() = isLandscape
/**
 * JvmName keeps these forms from clashing with the property getter's JVM signature
 * isLandscape(Context).
 */
@JvmName("isLandscapeFor") fun isLandscape(context: Context) = context.isLandscape
@JvmName("isTabletOf") fun Context.isTablet() = isTablet
@JvmName("isTabletFor") fun isTablet(context: Context) = context.isTablet
@JvmName("isTvFor") fun isTv(context: Context) = context.isTv

object UiUtils {
    fun isLandscape(context: Context) = context.isLandscape
    fun isTablet(context: Context) = context.isTablet
    /**
     * maxWidth is in pixels, so dp is converted through DimensionHelpers first.
     */
    fun setMaxWidthDp(view: android.widget.TextView, dp: Int) { view.maxWidth = dimens.DimensionHelpers.run { dp.toPx() } }
}

val Context.isTv get() = applicationContext.resources.getBoolean(R.bool.is_tv)

/**
 * Null gives false, and scheme and authority are compared exactly, so an authority of "MEDIA" also
 * gives false.
 */
val Uri?.isMediaStoreUri get() = this != null && "content".equals(scheme) && "media".equals(authority)

fun RoundRect.hasUniformCorners(): Boolean {
    val tlx = topLeftCornerRadius.x
    val tly = topLeftCornerRadius.y

    // Both axes of every corner must equal the top-left x, so corners that are all 8 by 4 still
    // return false.
    return tlx == tly &&
            tlx == topRightCornerRadius.x &&
            tlx == topRightCornerRadius.y &&
            tlx == bottomRightCornerRadius.x &&
            tlx == bottomRightCornerRadius.y &&
            tlx == bottomLeftCornerRadius.x &&
            tlx == bottomLeftCornerRadius.y
}

/**
 * The !! throws if getFont returns null.
 */
fun gibsonLight(context: Context) = FontFamily(ResourcesCompat.getFont(context, R.font.gibson_light)!!)
fun gibsonMedium(context: Context) = FontFamily(ResourcesCompat.getFont(context, R.font.gibson_medium)!!)

/**
 * Accepts everything requiresRequestBody accepts plus five more methods; matching is
 * case-sensitive, so "post" gives false.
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
        // A non-null c(this) becomes the failure, and e(this) is read only when c(this) is null.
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
            // x_2.b is called only when z_2.c's value is not z_2.a_5; otherwise undispatched stays
            // null.
            val undispatched: a2_2? = if (oldValue !== z_2.a_5) {
                x_2.b(continuationContext, context, oldValue)
            } else {
                null
            }
            try {
                dispatched.e.resumeWith(result)
            } finally {
                // Runs even if resumeWith throws, and skips z_2.a only when undispatched exists
                // and n0() is false.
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
    val isItalic = typeface?.isItalic ?: false
    // Weight 850 gives bold, 700 semi bold, 500 medium, 350 regular and 250 light; medium ignores
    // isItalic.
    val font = when {
        weight > 800 -> if (isItalic) R.font.gibson_bold_italic else R.font.gibson_bold
        weight >= 600 -> if (isItalic) R.font.gibson_semi_bold_italic else R.font.gibson_semi_bold
        weight >= 400 -> R.font.gibson_medium
        weight <= 300 -> if (isItalic) R.font.gibson_light_italic else R.font.gibson_light
        else -> if (isItalic) R.font.gibson_italic else R.font.gibson_regular
    }
    typeface = ResourcesCompat.getFont(context, font)
}

fun StmTextView.setTextOrHide(text: CharSequence?) {
    // Null or empty text hides the view with GONE, freeing its layout space, and keeps the old
    // text.
    if (text.isNullOrEmpty()) {
        visibility = View.GONE
    } else {
        visibility = View.VISIBLE
        this.text = text
    }
}
