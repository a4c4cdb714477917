package app.drm

import com.google.android.exoplayer2.drm.DummyExoMediaDrm
import com.google.android.exoplayer2.drm.ExoMediaDrm
import com.google.android.exoplayer2.drm.FrameworkMediaDrm
import com.google.android.exoplayer2.drm.UnsupportedDrmException
import logging.Logger2
import java.util.UUID

/**
 * Opens the platform MediaDrm for the session manager [controller] builds. A device without the
 * scheme gets ExoPlayer's dummy MediaDrm, as with ExoPlayer's default provider, so clear items
 * still play.
 */
class FrameworkDrmProvider(private val controller: DrmSessionController) : ExoMediaDrm.Provider {
    override fun acquireExoMediaDrm(uuid: UUID): ExoMediaDrm = try {
        FrameworkMediaDrm.newInstance(uuid)
    } catch (e: UnsupportedDrmException) {
        Logger2.instance.e(e, "DRM scheme $uuid unsupported (content ${controller.player.contentId})")
        DummyExoMediaDrm()
    }
}
