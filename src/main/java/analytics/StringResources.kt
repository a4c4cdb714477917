package analytics

import androidx.annotation.StringRes
import base.AppContext

/** The app's strings for code that has no context of its own (dialog texts, reported labels). */
object StringResources {
    fun getString(@StringRes resId: Int): String = AppContext.get().getString(resId)
}
