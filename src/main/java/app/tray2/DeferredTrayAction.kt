package app.tray2

import au.com.velsarex.player.mobile.tray.ChannelsView
import com.google.android.exoplayer2.audio.AudioRendererEventListener

// Runnable shared by two posted actions, selected by kind
class DeferredTrayAction(
    val target: Any,
    val delay: Long,
    val kind: Int, // 0 = slide the channels view out to the left, otherwise run on the audio event dispatcher
) : Runnable {
    /**
     * Kind 0 resets translationX to zero before animating, so the slide-out always starts from
     * rest. The delay value serves as the animation duration.
     */
    override fun run() {
        when (kind) {
            0 -> (target as ChannelsView).run {
                translationX = 0f
                animate().translationX(-width.toFloat()).setDuration(delay).start()
            }
            else -> (target as AudioRendererEventListener.EventDispatcher).positionAdvancing(delay)
        }
    }
}
