/*
 * Downloads a BIF file through Glide with the decoder attached as its transformation, then swaps
 * the newly parsed resource in as the current one. Each load gets a ThumbnailTarget whose
 * callback, a BifLoadCompleteHandler, runs on success or failure. On success the handler closes
 * the previous file, clears its target, and stores the new resource. On failure it clears only the
 * new target. Target clearing is posted to the main looper, and one pending url can be loaded
 * after a load finishes.
 */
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
                // Reads the decoder's shared currentBif, which is null if the signature check
                // failed.
                val bifResource: BifResource? = bifParser.currentBif
                bifResource?.bifTarget = bifTarget
                releaseBif(bifResource)
            } else {
                clearTarget(bifTarget)
            }

            if (loadPending) {
                // Passes false, so at most one extra load is chained; a null or empty pendingUrl
                // does nothing.
                loadBif(pendingUrl, false)
            }

        }
    }

    interface BifLoadListener {
        fun onBifLoaded()
    }

    private val requestOptions: com.bumptech.glide.request.RequestOptions

    var sourceUrl: String? = null
    var pendingUrl: String? = null
    var currentBif: BifResource? = null

    init {
        // DATA disk caching keeps the downloaded file, the memory cache is skipped, and the
        // decoder runs as the File transformation.
        this.requestOptions = com.bumptech.glide.request.RequestOptions()
            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA)
            .priority(Priority.IMMEDIATE)
            .skipMemoryCache(true)
            .transform(File::class.java, this.bifParser)
    }


    fun loadBif(url: String?, loadPending: Boolean) {

        if (url == null || url.isEmpty()) {
            return
        }
        val bifHandler = BifLoadCompleteHandler(loadPending)

        val request = Glide.with(context.applicationContext).asFile()
                .load(url)
                .apply(requestOptions)
        request.into(ThumbnailTarget(bifHandler))

    }

    /**
     * An IOException on close is only logged. The old target is cleared in finally either way,
     * before newBif replaces the current resource.
     */
    fun releaseBif(newBif: BifResource?) {
        try {
            currentBif?.file?.close()
        } catch (e: IOException) {
            timber.log.Timber.d(e)
        } finally {
            currentBif?.bifTarget?.let { clearTarget(it) }
        }
        currentBif = newBif
    }

    fun clearTarget(imageTarget: BifImageTarget) {
        // Kind 0 makes DispatchRunnable clear the target through Glide on the main thread.
        Handler(Looper.getMainLooper()).post(DispatchRunnable(0,this, imageTarget))
    }

}
