package app.thumbnails

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import java.io.File
import java.io.IOException

class BifThumbnailLoader(
    val context: Context,
    private val bifParser: BifResourceDecoder
) {

    inner class BifLoadCompleteHandler(private val loadPending: Boolean) : (Boolean, BifImageTarget) -> Unit {
        override fun invoke(success: Boolean, bifTarget: BifImageTarget) {
            if (success) {
                val bifResource: BifResource? = bifParser.currentBif
                bifResource?.bifTarget = bifTarget
                releaseBif(bifResource)
            } else {
                clearTarget(bifTarget)
            }

            if (loadPending) {
                loadBif(pendingUrl, false)
            }

        }
    }

    interface BifLoadListener {
        fun onBifLoaded()
    }

    private val requestOptions: fd.f_2

    var sourceUrl: String? = null
    var pendingUrl: String? = null
    var currentBif: BifResource? = null

    init {
        this.requestOptions = fd.f_2()
            .e(pc.l_2.c)
            .q(Priority.IMMEDIATE)
            .u(true)
            .v(File::class.java, this.bifParser) as fd.f_2
    }


    fun loadBif(url: String?, loadPending: Boolean) {

        if (url == null || url.isEmpty()) {
            return
        }
        val bifHandler = BifLoadCompleteHandler(loadPending)

        val request = Glide.with(context.applicationContext).l()
                .load(url)
                .apply(requestOptions)
        request.G(ThumbnailTarget(bifHandler), request)

    }

    fun releaseBif(newBif: BifResource?) {
        try {
            currentBif?.file?.close()
        } catch (e: IOException) {
            ah.a_2.a.d(e)
        } finally {
            currentBif?.bifTarget?.let { clearTarget(it) }
        }
        currentBif = newBif
    }

    fun clearTarget(imageTarget: BifImageTarget) {
        Handler(Looper.getMainLooper()).post(DispatchRunnable(0,this, imageTarget))
    }

}
