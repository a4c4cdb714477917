package analytics

import androidx.annotation.StringRes
import app.strings.StringsConfig
import base.AppContext

/**
 * The app's strings for code that has no context of its own (dialog texts, reported labels): the
 * remote strings config's text for the resource's entry name where it holds one, else the built-in.
 */
object StringResources {
    fun getString(@StringRes resId: Int): String = AppContext.get().let { context ->
        StringsConfig.strings[context.resources.getResourceEntryName(resId)] ?: context.getString(resId)
    }
}
