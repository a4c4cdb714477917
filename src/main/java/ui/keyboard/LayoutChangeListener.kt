/*
 * On each global layout, kind 1 sets the profile settings bottom sheet's peek height from the
 * current layout, while kind 0 only casts its owner to KeyboardController.
 */
package ui.keyboard

import android.view.ViewTreeObserver
import com.google.android.material.bottomsheet.BottomSheetBehavior
import dock.navigation.ProfileSettingsFragment

class LayoutChangeListener(
    val owner: Any,
    val kind: Int,
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        when (kind) {
            0 -> {
                owner as KeyboardController
            }
            else -> {
                val fragment = owner as ProfileSettingsFragment
                // Example: a root 2000 px tall with the bottom bar's bottom edge at 1800 px gives
                // a peek height of 200 px.
                val peekHeight = fragment.binding.root.height - fragment.binding.bottomBar.bottom
                val behavior = BottomSheetBehavior.from(fragment.binding.secondaryNavigation)
                behavior.peekHeight = peekHeight
            }
        }
    }
}
