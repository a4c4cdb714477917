package app.cast.ui

import cast.models.CastCustomActionsModel

/** A view showing a cast session: the mini controller or the expanded controls. */
interface CastMiniViewContract {
    /** Redraws the view from the session's current media and state. */
    fun refresh()

    /** Shows the receiver's custom action buttons, none when null. */
    fun bind(customActions: CastCustomActionsModel?)
}
