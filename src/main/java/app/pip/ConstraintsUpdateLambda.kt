/*
 * Moves the player container within a ConstraintSet. Both vertical anchors are cleared first so no
 * stale link stays behind. Then either the related container is pinned above the player and the
 * player to the parent's bottom, or the player's top is attached to the parent's bottom.
 */
package app.pip

import androidx.constraintlayout.widget.ConstraintSet

class ConstraintsUpdateLambda(
    @JvmField val playerFragment: PlayerFragment,
    @JvmField val showRelated: Boolean
) : Function1<ConstraintSet, Unit> {
    override fun invoke(constraintSet: ConstraintSet) {
        // Sides: 3 = top, 4 = bottom; id 0 = parent
        constraintSet.clear(playerFragment.binding.playerViewContainer.id, 3)
        constraintSet.clear(playerFragment.binding.playerViewContainer.id, 4)

        if (showRelated) {
            constraintSet.connect(playerFragment.binding.relatedContainer.id, 4, playerFragment.binding.playerViewContainer.id, 3)
            constraintSet.connect(playerFragment.binding.playerViewContainer.id, 4, 0, 4)
        } else {
            constraintSet.connect(playerFragment.binding.playerViewContainer.id, 3, 0, 4)
        }
    }
}
