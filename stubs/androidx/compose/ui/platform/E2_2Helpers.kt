package androidx.compose.ui.platform

import android.graphics.Paint
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import base.AppContext
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

/**
 * Stands in for the shrinker's merged static-helper class `e2_2`: the Compose compiler's lambda
 * helpers, Glide's entry point and small app helpers that the obfuscated build gathered in one
 * class. Only the members the callers call; each hands on to the library or does the helper's work.
 */
object e2_2 {

    /** A composable lambda held outside composition (ComposableSingletons, ComposeView content). */
    @JvmStatic
    fun j(key: Int, block: Any, tracked: Boolean): ComposableLambda = composableLambdaInstance(key, tracked, block)

    /** A composable lambda remembered inside composition. */
    @JvmStatic
    fun i(composer: Composer, key: Int, block: Any): ComposableLambda = composableLambda(composer, key, true, block)

    /** The app's Glide requests for a view. */
    @JvmStatic
    fun H(view: View): RequestManager = Glide.with(view)

    /** Stores an enum in a bundle under its name (null removes nothing and stores null). */
    @JvmStatic
    fun w(bundle: Bundle, key: String, value: Enum<*>?) = bundle.putString(key, value?.name)

    /** Fills a template: each `${placeholder}` given is replaced with its value (null -> ""). */
    @JvmStatic
    fun z(template: String, vararg values: Pair<String, String?>): String =
        values.fold(template) { text, (placeholder, value) -> text.replace(placeholder, value.orEmpty()) }

    /** A tray menu's entries as a new list, in order. */
    @JvmStatic
    fun <T> f(items: List<T>, selected: T?): ArrayList<T> = ArrayList(items)

    /** A dimension resource in pixels, read from the application's resources. */
    @JvmStatic
    fun m(dimenRes: Int): Int = AppContext.instance.resources.getDimensionPixelSize(dimenRes)

    /**
     * Where the first word that no longer fits in [maxWidth] (less [spacing]) starts when [text] is
     * drawn at [textSize]; -1 when the whole text fits.
     */
    @JvmStatic
    fun o(text: String, paint: Paint, textSize: Float, maxWidth: Int, spacing: Double): Int {
        val measure = Paint(paint).apply { this.textSize = textSize }
        val available = (maxWidth - spacing).toFloat()
        if (measure.measureText(text) <= available) return -1
        val fitting = measure.breakText(text, true, available.coerceAtLeast(0f), null)
        return text.lastIndexOf(' ', (fitting - 1).coerceAtLeast(0)) + 1
    }

    /** The end of the word before [index]: the spaces in between are skipped. */
    @JvmStatic
    fun n(text: String, index: Int): Int {
        var end = index.coerceAtMost(text.length)
        while (end > 0 && text[end - 1].isWhitespace()) end--
        return end
    }
}
