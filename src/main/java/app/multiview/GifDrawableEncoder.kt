package app.multiview

import android.util.Log
import java.io.File
import java.io.IOException

/**
 * Writes the GIF's source bytes to a file. It returns false and logs a warning when an IOException
 * is thrown.
 */
public class GifDrawableEncoder : nc.l_2 {
    public override fun c(options: nc.i_2): nc.c_2 {
        return nc.c_2.SOURCE
    }

    public override fun a(
        data: Any,
        file: File,
        options: nc.i_2
    ): Boolean {
        val drawable: pc.w_2 = data as pc.w_2
        val gifDrawable: ad.c_2 = drawable.get() as ad.c_2
        var success = true
        // A read-only view keeps writes off the shared buffer. Its position and limit are separate
        // from the original's.
        try {
            jd.a_2.b(
                gifDrawable.a.a.a.getData().asReadOnlyBuffer(), file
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
