/*
 * Shows a titled grid of audio codec choices and keeps one marked as selected. The init block
 * inflates and binds the layout and sets the column count. setAudioOptionsListItems then builds
 * the item list, and setSelectedAudioOption changes flags on those same items and pushes them to
 * the adapter taken from the RecyclerView. Selection needs the list to be set first, because it
 * searches audioOptionItems, which starts empty.
 */
package au.com.velsarex.player.mobile.tray.qualityoptions.audio

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import audio.option.AudioOptionState
import audiooption.AudioOptionsAdapter
import au.com.velsarex.ares.R
import databinding.ItemChannelMenuBinding
import app.content.model2.AudioCodec
import app.ui.util.applyFontWeight
import app.ui.util.isTablet

class AudioOptionsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    val binding: ItemChannelMenuBinding
    /**
     * Holds the same item objects the adapter shows, so changing their flags here changes what the
     * adapter draws.
     */
    private var audioOptionItems: List<AudioOptionState> = listOf()

    init {
        val root = LayoutInflater.from(context).inflate(R.layout.layout_audio_options, this, false)
        addView(root)

        binding = ItemChannelMenuBinding.bind(root)
        binding.trayMenuOptionTitle.text = context.resources.getString(R.string.audio_controls)
        binding.trayMenuOptionTitle.applyFontWeight(350)
        binding.recyclerView.itemAnimator = null

        val layoutManager = (binding.recyclerView.layoutManager as GridLayoutManager)
        // Two columns in landscape or on a tablet, and one on a phone held in portrait; for
        // example, a phone turned sideways gets 2.
        layoutManager.spanCount =
            if (binding.recyclerView.resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT ||
                context.isTablet()
            )
                2
            else
                1
    }

    fun setAudioOptionsListItems(audioOptions: List<AudioCodec>) {
        audioOptions.mapNotNull {
            AudioOptionState(it)
        }.filter {
            // Unsupported codecs are dropped, so an input of [UNSUPPORTED] gives an empty grid.
            it.audioOption != AudioCodec.UNSUPPORTED
        }.toMutableList().apply {
            audioOptionItems = this
            audioOptionsAdapter.submitList(audioOptionItems)
        }
    }

    fun setSelectedAudioOption(audioOption: AudioCodec) {
        var selectedItemIndex = audioOptionItems.indexOfFirst {
            it.audioOption == audioOption
        }

        // Only the first other item still marked selected is cleared; for example, with A selected
        // and a call for B, B is marked and A is unmarked.
        var previouslySelectedIndex = audioOptionItems.indexOfFirst {
            it.audioOption != audioOption && it.isSelected
        }

        if (selectedItemIndex > -1) {
            audioOptionItems[selectedItemIndex].isSelected = true
        }

        if (previouslySelectedIndex > -1) {
            audioOptionItems[previouslySelectedIndex].isSelected = false
        }

        audioOptionsAdapter.submitList(audioOptionItems)
        // The flags were changed inside the existing objects, so a full rebind is forced to redraw
        // them.
        audioOptionsAdapter.notifyDataSetChanged()
    }

    private val audioOptionsAdapter: AudioOptionsAdapter
        get() = (binding.recyclerView.adapter as AudioOptionsAdapter)
}
