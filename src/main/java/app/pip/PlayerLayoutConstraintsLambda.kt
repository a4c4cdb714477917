/*
 * Lays out the player in one of two ways. When the device is not a tablet and not in landscape, it
 * paints the player background, sizes the player container and its placeholder from the screen
 * width and the chosen aspect, and stacks the related and HUD containers around the player. It
 * also moves the portrait tray's view into the HUD container. In every other case it clears the
 * background and delegates to applyPlayerConstraints.
 */
package app.pip

import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import app.tray2.MultiViewTrayFragment
import app.ui.util.isLandscape
import au.com.velsarex.ares.R

class PlayerLayoutConstraintsLambda(
    @JvmField val isTablet: Boolean,
    @JvmField val playerFragment: PlayerFragment,
    @JvmField val showRelated: Boolean,
    @JvmField val showBanner: Boolean,
    @JvmField val placeholderAbove: Boolean,
    @JvmField val useFixedHeight: Boolean,
    @JvmField val isTallAspect: Boolean
) : Function1<ConstraintSet, Unit> {
    override fun invoke(constraintSet: ConstraintSet) {
        if (!isTablet && !playerFragment.requireContext().isLandscape()) {
            playerFragment.binding.playerBackground.setBackgroundColor(
                playerFragment.resources.getColor(
                    R.color.player_bg,
                    null
                )
            )
            var marginTop = 0
            val width = playerFragment.requireContext().resources.displayMetrics.widthPixels
            val playerViewHeight: Int
            if (isTallAspect) {
                // A tall aspect pushes the placeholder down by multi_view_2_ver_offset; otherwise
                // its top margin is reset to 0.
                marginTop = playerFragment.requireContext().resources.getDimensionPixelSize(R.dimen.multi_view_2_ver_offset)
            }
            // Sides: 3 = top, 4 = bottom; id 0 = parent
            constraintSet.setMargin(R.id.video_player_space_placeholder, 3, marginTop)
            if (useFixedHeight) {
                constraintSet.setDimensionRatio(R.id.player_view_container, null)
                // A fixed height removes the ratio and uses the playback fragment's root height,
                // or 0 if any link in that chain is null.
                playerViewHeight = playerFragment.playbackFragment?.bindingController?.root?.height ?: 0
            } else if (isTallAspect) {
                constraintSet.setDimensionRatio(R.id.player_view_container, "H,16:18")
                playerViewHeight = (width * 1.125f).toInt()
            } else {
                constraintSet.setDimensionRatio(R.id.player_view_container, "H,16:9")
                // For a screen 1080 px wide this gives 1080 × 0.5625 = 607.5, which toInt cuts to
                // 607.
                playerViewHeight = (width * 0.5625f).toInt()
            }
            val placeholderHeight: Int
            // Sizes of 0 let the dimension ratios set above decide how big both views are.
            if (isTallAspect) {
                constraintSet.setDimensionRatio(R.id.video_player_space_placeholder, "H,16:9")
                constraintSet.constrainHeight(R.id.video_player_space_placeholder, 0)
                constraintSet.constrainWidth(R.id.video_player_space_placeholder, 0)
                constraintSet.constrainHeight(R.id.player_view_container, 0)
                constraintSet.constrainWidth(R.id.player_view_container, 0)
            } else {
                constraintSet.setDimensionRatio(R.id.video_player_space_placeholder, null)
                // The placeholder's ratio is removed and both views get the same pixel size, so
                // the placeholder reserves exactly the player's area.
                placeholderHeight = playerViewHeight
                constraintSet.constrainHeight(R.id.player_view_container, placeholderHeight)
                constraintSet.constrainHeight(R.id.video_player_space_placeholder, placeholderHeight)
                constraintSet.constrainWidth(R.id.player_view_container, width)
                constraintSet.constrainWidth(R.id.video_player_space_placeholder, width)
            }
            // With placeholderAbove, the player is pinned to the parent's top. Otherwise it sits
            // at the placeholder's top, and the related container ends at the player's top.
            if (placeholderAbove) {
                constraintSet.connect(R.id.player_view_container, 3, 0, 3)
                constraintSet.connect(R.id.video_player_related_container, 4, 0, 4)
            } else {
                constraintSet.connect(R.id.player_view_container, 3, R.id.video_player_space_placeholder, 3)
                constraintSet.connect(R.id.video_player_related_container, 4, R.id.player_view_container, 3)
            }
            constraintSet.clear(R.id.player_view_container, 4)
            constraintSet.connect(R.id.video_player_hud_content_container, 3, R.id.player_view_container, 4)
            constraintSet.connect(R.id.video_player_hud_content_container, 4, 0, 4)
            val hudContainer = playerFragment.binding.videoPlayerHudContentContainer
            val related = playerFragment.childFragmentManager.findFragmentByTag(MultiViewTrayFragment.PORTRAIT_TAG)
            if (related != null) {
                related.view?.let {
                    // The view is moved only when it is outside the HUD container. It is removed
                    // from its old parent first, because addView rejects a child that still has a
                    // parent.
                    if (it.parent != hudContainer) {
                        (it.parent as ViewGroup).removeView(it)
                        hudContainer.addView(it)
                    }
                }
            }
        } else {
            playerFragment.binding.playerBackground.background = null
            playerFragment.applyPlayerConstraints(constraintSet, showRelated, showBanner)
        }
    }
}
