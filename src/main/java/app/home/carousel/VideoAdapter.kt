/*
 * Adapter that creates a SynopsisVideoViewHolder for every item whatever the view type, passing
 * onVideoTapped so taps reach the caller.
 */
package app.home.carousel

import android.view.ViewGroup
import au.com.velsarex.network.model.home.Content
import listadapter.ModelViewHolder
import listadapter.SimpleListAdapter

class VideoAdapter(
    private val onVideoTapped: (Content) -> Unit,
) : SimpleListAdapter<Content, ModelViewHolder<Content>>() {
    override fun createItemViewHolder(parent: ViewGroup, viewType: Int) : ModelViewHolder<Content> {
        return SynopsisVideoViewHolder(
            parent,
            onVideoTapped
        )
    }
}
