package app.thumbnails

import com.appboy.Appboy
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.audio.AudioRendererEventListener
import com.google.android.exoplayer2.video.VideoRendererEventListener
import com.google.android.exoplayer2.video.VideoSize

class DispatchRunnable(private val kind:Int,val thisRef: Any, val argument: Any):Runnable {
    override fun run() {
        when(kind) {
            0 -> Glide.with((thisRef as BifThumbnailLoader).context.applicationContext).clear(argument as BifImageTarget)
            1 -> Appboy.q(thisRef as Appboy, argument as String)
            2 -> AudioRendererEventListener.EventDispatcher.g(thisRef as AudioRendererEventListener.EventDispatcher, argument as String)
            else -> VideoRendererEventListener.EventDispatcher.h(thisRef as VideoRendererEventListener.EventDispatcher, argument as VideoSize)
        }
    }

}
