/*
 * Shows a grid of video quality choices and keeps the chosen one marked. Unlike the list items,
 * the chosen quality is also remembered in selectedQualityOption. Because of that,
 * setQualityOptions can rebuild the list after setSelectedQualityOption and still mark the right
 * entry, so the two calls work in either order. Both calls change the shared qualityOptionItems
 * and then rebind the whole adapter.
 */
package au.com.velsarex.player.mobile.tray.qualityoptions.video

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import au.com.velsarex.ares.R
import app.content.model2.VideoQuality
import app.ui.util.applyFontWeight
import app.ui.util.isTablet
import videoquality.VideoOptionsAdapter
import video.quality.VideoQualityState
import viewbinding.VideoOptionBinding

class VideoOptionsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    val binding: VideoOptionBinding
    private var qualityOptionItems: List<VideoQualityState> = listOf()
    /**
     * Stays null until setSelectedQualityOption is first called, and until then no rebuilt item is
     * marked.
     */
    private var selectedQualityOption: VideoQuality? = null


    init {
        val root = LayoutInflater.from(context).inflate(R.layout.layout_video_option, this, false)
        addView(root)

        binding = VideoOptionBinding.bind(root)

        binding.textviewVideoTitle.applyFontWeight(350)
        binding.recyclerView.itemAnimator = null

        val layoutManager = (binding.recyclerView.layoutManager as GridLayoutManager)
        // Two columns in landscape or on a tablet, one on a phone in portrait.
        layoutManager.spanCount =
            if (binding.recyclerView.resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT ||
                context.isTablet()
            )
                2
            else
                1
    }

    fun setQualityOptions(availableOptions: List<VideoQuality>) {
        availableOptions.map {
            // Each entry is marked by comparing it with the remembered choice; for example,
            // options [A, B] with B chosen give (A, false) and (B, true).
            VideoQualityState(it, selectedQualityOption == it)
        }.toMutableList().apply {
            qualityOptionItems = this
            qualityOptionsAdapter.submitList(qualityOptionItems)
            qualityOptionsAdapter.notifyDataSetChanged()
        }
    }

    fun setSelectedQualityOption(qualityOption: VideoQuality) {
        // Stored before the search, so a list given later still shows this choice even if it is
        // not in the current list.
        selectedQualityOption = qualityOption

        var selectedItemIndex = qualityOptionItems.indexOfFirst {
            it.quality == qualityOption
        }

        // Only the first other selected entry is unmarked, which keeps one selection as long as at
        // most one was marked before.
        val previouslySelectedIndex = qualityOptionItems.indexOfFirst {
            it.quality != qualityOption && it.selected
        }

        if (selectedItemIndex > -1) {
            qualityOptionItems[selectedItemIndex].selected = true
        }

        if (previouslySelectedIndex > -1) {
            qualityOptionItems[previouslySelectedIndex].selected = false
        }

        qualityOptionsAdapter.submitList(qualityOptionItems)
        // The entries were changed in place, so a full rebind is forced to redraw them.
        qualityOptionsAdapter.notifyDataSetChanged()
    }

    private val qualityOptionsAdapter: VideoOptionsAdapter
        get() = (binding.recyclerView.adapter as VideoOptionsAdapter)
}
