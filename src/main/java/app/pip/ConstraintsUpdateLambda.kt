package app.pip

import androidx.constraintlayout.widget.b_2

class ConstraintsUpdateLambda(
    @JvmField val playerFragment: PlayerFragment,
    @JvmField val showRelated: Boolean
) : Function1<b_2, Unit> {
    override fun invoke(constraintSet: b_2) {
        // Sides: 3 = top, 4 = bottom; id 0 = parent
        constraintSet.c(playerFragment.binding().playerViewContainer.id, 3)
        constraintSet.c(playerFragment.binding().playerViewContainer.id, 4)

        // With showRelated, related sits above the player and the player is pinned to the parent's
        // bottom. Otherwise the player's top goes to the parent's bottom.
        if (showRelated) {
            constraintSet.f(playerFragment.binding().relatedContainer.id, 4, playerFragment.binding().playerViewContainer.id, 3)
            constraintSet.f(playerFragment.binding().playerViewContainer.id, 4, 0, 4)
        } else {
            constraintSet.f(playerFragment.binding().playerViewContainer.id, 3, 0, 4)
        }
    }
}
