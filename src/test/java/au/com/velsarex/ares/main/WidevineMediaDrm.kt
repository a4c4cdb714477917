package au.com.velsarex.ares.main

import android.media.MediaDrm
import com.google.android.exoplayer2.C
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.util.UUID

/**
 * The device's DRM: Widevine, as on a phone; Robolectric's MediaDrm knows no scheme. Every test
 * runs with it (robolectric.properties), as all run on the one device.
 */
@Implements(MediaDrm::class)
class WidevineMediaDrm {
    companion object {
        @JvmStatic
        @Implementation
        fun isCryptoSchemeSupported(uuid: UUID): Boolean = uuid == C.WIDEVINE_UUID
    }
}
