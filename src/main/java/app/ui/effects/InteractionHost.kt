package app.ui.effects

import player.ui.BackPressListener

/** What the player screen runs when the user touches the activity hosting it. */
interface InteractionHandler {
    fun onInteraction()
}

/**
 * An activity hosting the player: the player screen hands it what back and user interaction
 * should do while it is shown.
 */
interface InteractionHost {
    fun setBackPressListener(backPressListener: BackPressListener)

    fun setInteractionListener(interactionListener: InteractionHandler)

    fun clearInteractionListener()
}
