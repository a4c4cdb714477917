/*
 * Emits at most one thumbnail bitmap for a playback time. It cuts one frame's bytes out of an
 * already indexed BIF file and decodes them. The frame is picked by dividing the time offset by
 * the resource's timestamp multiplier. Its length is the gap to the next entry's offset, so the
 * last entry only marks an end and is never emitted itself. Every path that gets past the index
 * check ends in onComplete, even after an IOException has been reported through onError.
 */
package app.thumbnails

import android.graphics.Bitmap
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented
import java.io.IOException

@Instrumented
class BifFrameSource(private val timeOffset: Long, private val bifResource: BifResource?) :
    io.reactivex.rxjava3.core.Observable<Bitmap>() {
    private val requestedIndex: Int? = null

    override fun subscribeActual(observer: io.reactivex.rxjava3.core.Observer<in Bitmap>) {
        // A null resource, or a zero multiplier that would divide by zero, completes with no item.
        if (bifResource == null || (requestedIndex == null && bifResource.tsMultiplier == 0L)) {
            observer?.onComplete()
            return
        }

        // Example: timeOffset 25000 with multiplier 10000 gives index 2.
        val index = requestedIndex ?: (timeOffset / bifResource.tsMultiplier).toInt()
        if (index < 0 || index >= bifResource.bifList.size - 1) {
            observer?.onComplete()
            return
        }

        val frame = bifResource.bifList[index]
        val nextOffset = bifResource.bifList[index + 1].offset
        val frameLength = nextOffset - frame.offset
        try {
            // Bad offsets or lengths return without an item, and the finally block still completes
            // the observer.
            if (frame.offset < 0 || frameLength <= 0 || frameLength > Int.MAX_VALUE ||
                nextOffset > bifResource.file.length()
            ) {
                return
            }
            val length: Int = frameLength.toInt()
            val myArray = ByteArray(length)
            bifResource.file.seek(frame.offset)
            bifResource.file.read(myArray, 0, length)
            observer?.onNext(BitmapFactoryInstrumentation.decodeByteArray(myArray, 0, length))

        } catch (e: IOException) {
            observer?.onError(e)
        } finally {
            observer?.onComplete()
        }

    }
}
