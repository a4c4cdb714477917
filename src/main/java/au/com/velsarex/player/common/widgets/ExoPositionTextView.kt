/*
 * Text view that, when the attached player's current item is dynamic and relative positioning is
 * enabled, replaces any text it is given with the playback offset; otherwise the given text passes
 * through unchanged.
 */
package au.com.velsarex.player.common.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.exoplayer2.util.Util
import alvevio.PlayerProvider
import java.util.Formatter
import java.util.Locale

class ExoPositionTextView @JvmOverloads constructor(
    ctx: Context, attrs: AttributeSet?
) : AppCompatTextView(ctx, attrs) {
    private val formatBuilder by lazy { StringBuilder() }
    /**
     * Reused on every update; it writes into formatBuilder.
     */
    private val formatter by lazy { Formatter(formatBuilder, Locale.getDefault()) }

    var player: PlayerProvider? = null

    /**
     * For dynamic media, shows the position relative to the current duration instead of the given text.
     */
    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        val p = player?.let { it.currentPlayer() }
        val updatedText = if (p != null && p.isCurrentMediaItemDynamic && player?.isRelativePositionEnabled() == true) {
            // Position minus duration, e.g. 50000 ms into 60000 ms gives -10000, formatted as
            // -0:10.
            Util.getStringForTime(formatBuilder, formatter, p.currentPosition - p.duration)
        } else {
            text
        }
        super.setText(updatedText, type)
    }
}
