/*
 * Defines a map from a theme-based key to weakly held entries, plus the key and entry classes,
 * which compare by value.
 */
package app.resources

import android.content.res.Resources
import au.com.velsarex.ares.R
import androidx.compose.ui.graphics.vector.ImageVector
import java.lang.ref.WeakReference

class ThemeColorCache {
    /**
     * Values are WeakReferences, so an entry can be collected while its key stays in the map, and
     * get() then returns null.
     */
    private val cache = HashMap<CacheKey, WeakReference<ImageVectorEntry>>()

    class CacheKey(
        val theme: Resources.Theme
    ) {
        // Every key carries the same drawable id, so two keys are equal exactly when their themes
        // are equal.
        val resourceId = R.drawable.ic_green_tick

        override fun toString(): String {
            return "Key(theme=$theme, id=$resourceId)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CacheKey) return false
            if (theme != other.theme) return false
            if (resourceId != other.resourceId) return false
            return true
        }

        override fun hashCode(): Int {
            var result = theme.hashCode()
            // Hash is 31 times the theme's hash plus the fixed id, matching equals so equal keys
            // land in the same bucket.
            result = 31 * result + resourceId
            return result
        }
    }

    class ImageVectorEntry(
        val imageVector: ImageVector,
        val configFlags: Int
    ) {
        override fun toString(): String {
            return "ImageVectorEntry(imageVector=$imageVector, configFlags=$configFlags)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ImageVectorEntry) return false
            if (imageVector != other.imageVector) return false
            if (configFlags != other.configFlags) return false
            return true
        }

        override fun hashCode(): Int {
            var result = imageVector.hashCode()
            result = 31 * result + configFlags
            return result
        }
    }
}
