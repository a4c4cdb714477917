/*
 * A Runnable that makes one of several calls, chosen by kind, after casting thisRef and argument
 * to the types that call needs. Kind 0 clears a Glide target for a thumbnail loader, 1 changes the
 * user, 2 reports a released decoder, and any other value reports a video size change. If kind and
 * objects do not match, run fails with ClassCastException.
 */
package app.thumbnails

import com.braze.Braze
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.audio.AudioRendererEventListener
import com.google.android.exoplayer2.video.VideoRendererEventListener
import com.google.android.exoplayer2.video.VideoSize

class DispatchRunnable(private val kind:Int,val thisRef: Any, val argument: Any):Runnable {
    override fun run() {
        when(kind) {
            0 -> Glide.with((thisRef as BifThumbnailLoader).context.applicationContext).clear(argument as BifImageTarget)
            1 -> (thisRef as Braze).changeUser(argument as String)
            2 -> (thisRef as AudioRendererEventListener.EventDispatcher).decoderReleased(argument as String)
            else -> (thisRef as VideoRendererEventListener.EventDispatcher).videoSizeChanged(argument as VideoSize)
        }
    }

}
