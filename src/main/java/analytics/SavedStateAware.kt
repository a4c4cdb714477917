package analytics

import android.os.Bundle

/**
 * A view model whose state outlives the recreation of its screen: the screen hands it its saved
 * bundle to write into and, when recreated, the bundle to read back.
 */
interface SavedStateAware {
    fun saveState(bundle: Bundle)
    fun restoreState(bundle: Bundle)
}
