package analytics

import android.os.Bundle

/** A view model that keeps part of its state in the screen's saved-instance bundle. */
interface SavedStateAware {
    fun restoreState(bundle: Bundle)
    fun saveState(bundle: Bundle)
}
