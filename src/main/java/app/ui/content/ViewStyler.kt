package app.ui.content

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.compose.runtime.Composer
import androidx.core.text.HtmlCompat
import au.com.velsarex.ares.R
import java.lang.reflect.Modifier

/**
 * Helpers the screens share for styling selectable option views and their texts, and for showing a
 * composable named by its class and function (the preview content of ComposableSingletons and the
 * *Lambda classes beside this file).
 */
object ViewStyler {

    /**
     * Composes the composable function [methodName] of class [className] with [args] into
     * [composer]: the compiled function takes the arguments, then the composer, the changed flags
     * and, where it has default arguments, their masks (all 0: every argument given, nothing known
     * to be unchanged).
     */
    @JvmStatic
    fun styledItem(className: String, methodName: String, composer: Composer, vararg args: Any?) {
        val owner = Class.forName(className)
        val method = owner.declaredMethods.first {
            (it.name == methodName || it.name.startsWith("$methodName-")) &&
                it.parameterTypes.size > args.size && it.parameterTypes[args.size] == Composer::class.java
        }
        method.isAccessible = true
        val extra = method.parameterTypes.size - args.size - 1
        val callArgs = arrayOf(*args, composer, *Array<Any?>(extra) { 0 })
        val receiver = if (Modifier.isStatic(method.modifiers)) null else owner.getDeclaredField("INSTANCE").get(null)
        method.invoke(receiver, *callArgs)
    }

    /** Text colour of a selectable option: full white when selected, dimmed otherwise. */
    @JvmStatic
    fun applySelectionColor(view: View, context: Context?, selected: Boolean) {
        val ctx = context ?: view.context
        (view as? TextView)?.setTextColor(ctx.getColor(if (selected) R.color.white else R.color.primary_light_35))
    }

    /** Marks the option's selected look (state-list backgrounds and colours follow it). */
    @JvmStatic
    fun applySelectionStyle(view: View, context: Context?, selected: Boolean) {
        view.isActivated = selected
    }

    /** The selected state of one part of an option (button, icon or its container). */
    @JvmStatic
    fun applySelectedState(view: View, context: Context?, selected: Boolean) {
        view.isSelected = selected
        view.isActivated = selected
    }

    /** The text of a selected option in the selection colour. */
    @JvmStatic
    fun applySelectedTextStyle(view: TextView, context: Context?, selected: Boolean) =
        applySelectionColor(view, context, selected)

    /** A message whose resource text carries simple HTML styling (bold, italics, breaks). */
    @JvmStatic
    fun applyTextStyle(text: String, context: Context): CharSequence =
        HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)

    @JvmStatic
    fun applyStyles(text: String, context: Context): CharSequence = applyTextStyle(text, context)

    /** Wall-clock time in milliseconds, as the marker repository records its updates. */
    @JvmStatic
    fun now(): Long = System.currentTimeMillis()
}
