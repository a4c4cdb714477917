/*
 * Gives ExoPlayer a DRM session manager for each media item and builds it through the owner's
 * analytics helper. License requests go over HTTP through the player's data source factory, token
 * updates are subscribed to, and a heartbeat starts once the manager exists. Items get
 * DRM_UNSUPPORTED when they have no DRM config, when there is no token handler, or when building
 * fails with UnsupportedDrmException.
 */
package app.media2

import analytics.ConsumerDispatch
import app.drm.FrameworkDrmProvider
import app.profile.PreferenceAction
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.drm.DrmSessionManagerProvider
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback
import com.google.android.exoplayer2.drm.UnsupportedDrmException
import io.reactivex.internal.functions.Functions
import io.reactivex.rxjava3.core.BackpressureStrategy
import logging.Logger2

class DrmSessionManagerProviderImpl(private val owner: PlayerWrapper) : DrmSessionManagerProvider {
    override fun get(mediaItem: MediaItem): DrmSessionManager {
        val drmConfiguration = mediaItem.localConfiguration?.drmConfiguration
        var drmSessionManager: DrmSessionManager? = null
        with(owner.analyticsHelper) {
            val protectionController = tokenHandler
            // Needs both the item's DRM configuration and the helper's token handler; if either is
            // null, nothing is built, subscribed or started.
            if (drmConfiguration != null && protectionController != null) {
                try {
                    mediaDrmCallback = HttpMediaDrmCallback(
                        drmConfiguration.licenseUri.toString(),
                        player.createHttpDataSourceFactory()
                    )
                    val observable = protectionController.observeToken()
                    // Only the latest token is kept under backpressure. When observeToken returns
                    // null there is no subscription; otherwise the disposable is added to the
                    // helper's disposables.
                    observable?.let { io.reactivex.Observable.fromPublisher(it.toFlowable(BackpressureStrategy.LATEST)) }?.subscribe(
                        ConsumerDispatch(this, 3),
                        PreferenceAction(this, 2),
                        Functions.EMPTY_ACTION
                    )
                        ?.also { disposables.add(it) }
                    // The manager is stored on the helper as well as returned. The !! relies on
                    // the callback assigned just above, and multi-session lets this one manager
                    // hold several sessions at once.
                    this.drmSessionManager = DefaultDrmSessionManager.Builder()
                        .setUuidAndExoMediaDrmProvider(
                            drmConfiguration.scheme,
                            FrameworkDrmProvider(this)
                        )
                        .setMultiSession(true)
                        .build(mediaDrmCallback!!)
                    startHeartbeat()
                    drmSessionManager = this.drmSessionManager
                } catch (ex: UnsupportedDrmException) {
                    // The exception is logged and swallowed, which leaves the local null so the
                    // fallback below applies; a subscription made before the throw stays in
                    // disposables.
                    Logger2.instance.e(ex, "Unable to create DRM session")
                }
            }
        }
        // Without a usable session the item is played as unsupported DRM
        return drmSessionManager ?: DrmSessionManager.DRM_UNSUPPORTED
    }
}
