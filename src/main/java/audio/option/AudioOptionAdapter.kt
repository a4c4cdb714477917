/*
 * Shows a list of audio codec choices in a RecyclerView, one row per AudioOptionState. Rows are
 * built by AudioOptionViewHolder, and a tap reaches the constructor's action with the row's codec
 * through AudioOptionClickListener. Each bind restyles the whole row from isSelected, so a row
 * changes look only when it is bound again.
 */
package audio.option

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.content.model2.AudioCodec
import app.tray2.AudioOptionSelectedAction
import app.ui.content.ViewStyler
import app.ui.util.applyFontWeight
import app.ui.util.isLandscape
import au.com.velsarex.ares.R

class AudioOptionAdapter(private val audioOptionSelected: AudioOptionSelectedAction) : ListAdapter<AudioOptionState, AudioOptionViewHolder>(AudioOptionDiffCallback()) {

    class AudioOptionDiffCallback : DiffUtil.ItemCallback<AudioOptionState>() {
        override fun areItemsTheSame(oldItem: AudioOptionState, newItem: AudioOptionState): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: AudioOptionState, newItem: AudioOptionState): Boolean {
            return oldItem.audioOption == newItem.audioOption
        }
    }

    override fun onBindViewHolder(holder: AudioOptionViewHolder, position: Int) {
        val audioOption = getItem(position)
        val context = holder.itemView.context

        // Kind 0 makes the listener call the holder's audioOptionSelected with this row's codec.
        holder.binding.audioOptionLayout.setOnClickListener(AudioOptionClickListener(0, holder, audioOption))

        holder.binding.buttonIcon.setImageResource(R.drawable.ic_circle_tick)

        // STANDARD gets the stereo icon; every other codec gets the Dolby icon.
        when (audioOption.audioOption) {
            AudioCodec.STANDARD -> holder.binding.buttonSmall.setImageResource(R.drawable.ic_stereo)
            else -> holder.binding.buttonSmall.setImageResource(R.drawable.ic_dolby)
        }

        // Codecs other than these three get an empty label.
        holder.binding.buttonLarge.text = when (audioOption.audioOption) {
            AudioCodec.STANDARD -> context.getString(R.string.standard)
            AudioCodec.DOLBY_DIGITAL -> context.getString(R.string.dolby_digital)
            AudioCodec.DOLBY_DIGITAL_PLUS -> context.getString(R.string.dolby_digital_plus)
            else -> ""
        }

        holder.binding.buttonIcon.visibility = if (audioOption.isSelected) View.VISIBLE else View.INVISIBLE
        // The selected label is disabled and marked selected; the click listener on the row layout
        // stays set either way.
        holder.binding.buttonLarge.isEnabled = !audioOption.isSelected
        holder.binding.buttonLarge.isSelected = audioOption.isSelected
        // The weight reads the tick visibility set just above, so it must run after that line:
        // selected gives 500, unselected 300.
        holder.binding.buttonLarge.applyFontWeight(
            if (holder.binding.buttonIcon.visibility == View.VISIBLE) {
                500
            } else {
                300
            }
        )
        holder.binding.buttonLarge.gravity = if (context.isLandscape()) Gravity.CENTER else Gravity.START or Gravity.CENTER_VERTICAL
        val state = audioOption.isSelected
        ViewStyler.applySelectedState(holder.binding.buttonLarge, context, state)
        ViewStyler.applySelectedState(holder.binding.buttonSmall, context, state)
        ViewStyler.applySelectedState(holder.binding.containerSmallButton, context, state)
        ViewStyler.applySelectedTextStyle(holder.binding.buttonLarge, context, state)

        // The small icon's tint follows the same selected flag.
        holder.binding.buttonSmall.drawable.setTint(if (state) context.getColor(R.color.selected_button_icon_bg) else context.getColor(R.color.normal_button_icon_bg))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AudioOptionViewHolder {
        return AudioOptionViewHolder.from(parent, audioOptionSelected)
    }

}
