package extensions

import android.view.View
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment

/**
 * The player fragment's small view, argument and Compose helpers.
 */
object Extensions {

    /** The value the fragment's arguments hold under [key]; null when there is none. */
    @Suppress("DEPRECATION")
    fun argument(fragment: Fragment, key: String): Any? = fragment.requireArguments().get(key)

    fun currentTimeMillis(): Long = System.currentTimeMillis()

    /** Shows [content] (a composable lambda instance) in [view]. */
    fun setComposeContent(view: ComposeView, content: ComposableLambda) {
        view.setContent { content.invoke(currentComposer, 0) }
    }

    /** GONE when [gone], otherwise VISIBLE. */
    fun setGone(view: View, gone: Boolean) {
        view.visibility = if (gone) View.GONE else View.VISIBLE
    }

    /** VISIBLE while [condition] holds, otherwise GONE; the condition is read once, now. */
    fun setVisibleIf(view: View, condition: () -> Boolean) {
        view.visibility = if (condition()) View.VISIBLE else View.GONE
    }
}
