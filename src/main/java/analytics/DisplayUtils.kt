/*
 * Provides display helpers: screen size per API level, color parsing that never throws, and a
 * shared ScreenCache created lazily. On Android R and later, the size is the larger of the current
 * window bounds and the view's root view size. Below R, the size comes from the application
 * display metrics through AppContext.
 */
package analytics

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.view.View
import android.view.WindowManager
import androidx.annotation.ColorInt
import base.AppContext
import kotlin.math.max

object DisplayUtils {

    object ScreenMetrics {
        fun getScreenWidth(view: View): Int = if (SDK_INT >= Build.VERSION_CODES.R) {
            val wm = view.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            // Before layout the root view width is 0, so max returns the window bounds.
            max(wm.currentWindowMetrics.bounds.width(), view.rootView.width)
        } else {
            AppContext.get().resources.displayMetrics.widthPixels
        }

        fun getScreenHeight(view: View): Int = if (SDK_INT >= Build.VERSION_CODES.R) {
            val windowManager: WindowManager = view.context.getSystemService(
                Context.WINDOW_SERVICE
            ) as WindowManager
            max(windowManager.currentWindowMetrics.bounds.height(), view.rootView.height)
        } else {
            AppContext.get().resources.displayMetrics.heightPixels
        }

        @ColorInt
        fun parseColorOrDefault(hexColor: String?): Int {
            // Returns 0 for null, empty or unparseable input, which as a ColorInt is fully
            // transparent.
            return try {
                if (!hexColor.isNullOrEmpty()) {
                    Color.parseColor(hexColor)
                } else {
                    0
                }
            } catch (e: IllegalArgumentException) {
                0
            }
        }
    }

    /**
     * The default lazy runs ScreenCacheFactory once, on the first read of value, and every later
     * read returns that same instance.
     */
    val sharedCache: Lazy<ScreenCache> = lazy(ScreenCacheFactory)

    object ScreenCacheFactory : () -> ScreenCache {
        override fun invoke(): ScreenCache {
            return ScreenCache()
        }
    }

}
