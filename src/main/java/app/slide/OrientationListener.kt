/*
 * Turns raw sensor angles into a coarse rotation value and calls onOrientationUpdated only when
 * that value changes. Angles fall into four 60-degree buckets centred on 0, 90, 180 and 270, and
 * the gaps between them give -1, so wobble near a boundary does not flip the result. On the first
 * valid reading, the device's natural orientation is worked out from the display rotation and
 * configuration and stored in rotationLockState (1 portrait, 2 landscape). After that, upright and
 * upside-down buckets map to that value and sideways buckets map to the other one.
 */
package app.slide

import android.content.Context
import android.content.res.Configuration
import android.view.OrientationEventListener
import android.view.Surface
import android.view.WindowManager
import java.util.concurrent.locks.ReentrantLock

abstract class OrientationListener(private val context: Context) : OrientationEventListener(context) {

    /**
     * Stays 0 until the first valid bucket is seen; volatile so a write made on one thread is seen
     * on others.
     */
    @Volatile
    var rotationLockState = 0
    var lastOrientationBucket = -1
    /**
     * Fair lock held while rotationLockState is computed.
     */
    val stateLock = ReentrantLock(true)
    var lastRotation = -1

    override fun onOrientationChanged(orientation: Int) {

        // For example, 340 gives 0, 100 gives 1, and 45 falls in a gap and gives -1.
        val newOrientationBucket = if (orientation >= 330 || orientation < 30) {
            0
        } else if (orientation in 60..119) {
            1
        } else if (orientation in 150..209) {
            2
        } else if (orientation in 240..299) {
            3
        } else {
            -1
        }

        if (lastOrientationBucket == newOrientationBucket || orientation == ORIENTATION_UNKNOWN) {
            return
        }
        // A gap reading is stored too, so coming back to the same bucket after a gap is processed
        // again; the lastRotation check stops a repeated callback.
        lastOrientationBucket = newOrientationBucket

        if (newOrientationBucket != -1) {
            if (rotationLockState == 0) {
                stateLock.lock()
                // Work out the device's natural orientation from the current rotation and configuration
                val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val configuration = context.resources.configuration
                val rotation = windowManager.defaultDisplay.rotation

                // ROTATION_0 or ROTATION_180 means the display is currently in its natural
                // orientation.
                val defaultDeviceRotation =
                    (rotation == Surface.ROTATION_0) || (rotation == Surface.ROTATION_180)

                // Natural orientation is landscape when "at natural rotation" and "configuration
                // is landscape" agree. For example, rotation 90 with a portrait configuration
                // gives false == false, which is landscape.
                rotationLockState = if (defaultDeviceRotation ==
                    (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
                ) {
                    2 // Natural orientation is landscape
                } else {
                    1 // Natural orientation is portrait
                }
                stateLock.unlock()
            }

            // Example: with a portrait natural orientation (1), bucket 3 gives 2 and bucket 2
            // gives 1.
            val newRotation = when (newOrientationBucket) {
                0, 2 -> rotationLockState
                else -> if (rotationLockState == 2) 1 else 2
            }

            if (lastRotation != newRotation) {
                lastRotation = newRotation
                onOrientationUpdated()
            }
        }
    }

    abstract fun onOrientationUpdated()
}
