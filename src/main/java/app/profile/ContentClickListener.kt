/*
 * Click listener whose kind 0 passes a profile holder's model to the selection callback. Any other
 * kind forwards a content item's click-through to the season holder's handler.
 */
package app.profile

import android.view.View

import au.com.velsarex.network.model.home.Content

import app.home.carousel.SeasonViewHolder

/**
 * Click listener shared by several views; [kind] selects which action runs.
 */
class ContentClickListener(val kind: Int, val first: Any?, val second: Any?) : View.OnClickListener {

    @Suppress("UNCHECKED_CAST")
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val onProfileSelected = first as (Any?) -> Unit
                val viewHolder = second as ProfileViewHolder
                onProfileSelected.invoke(viewHolder.model)
            }

            else -> {
                val model = first as Content
                val viewHolder = second as SeasonViewHolder
                // Content with no data or no click-through is ignored, so the handler never
                // receives null.
                model.data?.clickThrough?.also {
                    viewHolder.seasonClickedHandler.invoke(it)
                }
            }
        }
    }
}
