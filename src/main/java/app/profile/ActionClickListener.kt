/*
 * Dispatches a click to one of three actions chosen by kind, casting the untyped first and second
 * payloads to the types that action expects. Kind 0 passes a profile holder's model to a callback.
 * Kind 1 passes a tray holder's content summary to a callback. Any other kind seeks the player to
 * a marker's end and hides the skip-intro button.
 */
package app.profile

import android.view.View

import app.playback2.MarkersController
import app.tray.TrayViewHolder
import app.content.model2.ContentSummary
import app.content.model2.MarkerModel

/**
 * Click listener shared by several views; [kind] selects which action runs.
 */
class ActionClickListener(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : View.OnClickListener {

    /**
     * Builds a kind-1 listener with the callback in first and the holder in second, the order
     * onClick casts them back in.
     */
    constructor(viewHolder: TrayViewHolder, onClick: (ContentSummary) -> Unit) : this(1, onClick, viewHolder)

    @Suppress("UNCHECKED_CAST")
    override fun onClick(v: View) {
        // A payload of the wrong type for the kind fails with ClassCastException when the view is
        // clicked, not when the listener is built.
        when (kind) {
            0 -> {
                val onProfileSelected = first as (Any?) -> Unit
                val viewHolder = second as ProfileViewHolder
                onProfileSelected.invoke(viewHolder.model)
            }

            1 -> {
                val viewHolder = second as TrayViewHolder
                val onClick = first as (ContentSummary) -> Unit
                val summary = viewHolder.uiModel?.videoCategoryModel
                if (summary != null)
                    onClick.invoke(summary)
            }

            else -> {
                val controller = first as MarkersController
                val marker = second as MarkerModel
                controller.playerController?.seekToPosition(marker.endTimeMS.toLong())
                val skipIntro = controller.playbackBinding.exoSkipIntroRight
                skipIntro.visibility = View.GONE
            }
        }
    }
}
