/*
 * Lets Glide store an animated GIF by copying the drawable's original bytes straight to a file.
 * encode returns true unless writing throws an IOException, which turns the result into false and
 * is logged when warnings are loggable.
 */
package app.multiview

import android.util.Log
import com.bumptech.glide.load.EncodeStrategy
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceEncoder
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.util.ByteBufferUtil
import java.io.File
import java.io.IOException

public class GifDrawableEncoder : ResourceEncoder<GifDrawable> {
    public override fun getEncodeStrategy(options: Options): EncodeStrategy {
        // SOURCE tells Glide the written data is the unmodified source, not a transformed result.
        return EncodeStrategy.SOURCE
    }

    public override fun encode(
        data: Resource<GifDrawable>,
        file: File,
        options: Options
    ): Boolean {
        val drawable: Resource<GifDrawable> = data
        val gifDrawable: GifDrawable = drawable.get()
        var success = true
        try {
            // asReadOnlyBuffer has its own position and limit, so copying leaves the drawable's
            // buffer untouched.
            ByteBufferUtil.toFile(
                gifDrawable.buffer.asReadOnlyBuffer(), file
            )
        } catch (e: IOException) {
            if (Log.isLoggable(TAG, Log.WARN)) {
                Log.w(TAG, "Failed to encode GIF drawable data", e)
            }
            success = false
        }
        return success
    }

    companion object {
        private val TAG: String = "GifEncoder"
    }
}
