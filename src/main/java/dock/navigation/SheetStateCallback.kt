/*
 * Bottom sheet callback for the dock fragment: while the sheet slides it shifts the child's
 * secondary navigation, on collapse it also collapses the sheet behaviour attached to that
 * secondary navigation, and on full expansion it reports a screen view. Each call looks the child
 * fragment up again and does nothing for it when it is not found.
 */
package dock.navigation

import android.view.View
import analytics.toScreenTracking
import com.google.android.material.bottomsheet.BottomSheetBehavior
import dock.navigation.DockNavigationFragment.Companion.findBottomSheetFragment
import events.ScreenEvent

internal class SheetStateCallback(private val fragment: DockNavigationFragment) :
    BottomSheetBehavior.BottomSheetCallback() {
    /**
     * The shift is (scale − 1) × top: at scale 1 it is 0, at 0.5 the view rises by half its top
     * offset, and at 0 it moves up to the top of its parent.
     */
    override fun onSlide(bottomSheet: View, scale: Float) {
        val binding = fragment.findBottomSheetFragment()?.binding
        binding?.secondaryNavigation?.let {
            val direction = scale - 1f
            it.translationY = direction * it.top
        }
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        // Collapsing the outer sheet also forces the nested secondary navigation sheet closed.
        if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
            fragment.findBottomSheetFragment()?.let { bottomSheetFragment ->
                BottomSheetBehavior.from(bottomSheetFragment.binding.secondaryNavigation).run {
                    state = BottomSheetBehavior.STATE_COLLAPSED
                }
            }
        }
        with(fragment.viewModel) {
            when (newState) {
                // If any step of the analytics mapping chain is null, ScreenEvent.EMPTY is tracked
                // instead.
                BottomSheetBehavior.STATE_EXPANDED -> {
                    analyticsManager.trackScreen(
                        configStorage.getAnalyticsMapping()?.screenTracking?.myBinge?.screenData?.toScreenTracking()
                            ?: ScreenEvent.EMPTY
                    )
                }
            }
        }
    }
}
