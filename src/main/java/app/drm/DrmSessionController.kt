package app.drm

import app.media2.PlayerWrapper
import app.profile.SwitchConsumer
import au.com.velsarex.player.common.playback.viewmodel.PlaybackVM
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.functions.Functions
import java.util.concurrent.TimeUnit
import logging.Logger2

/**
 * The player's DRM session (DrmSessionManagerProviderImpl builds it per media item): the licence
 * callback and session manager, the DRM token the view model's [tokenHandler] hands out (set on
 * the licence requests), and the heartbeat that keeps that token renewed while the session lives.
 * Each token from observeToken (ConsumerDispatch kind 3) is invoked on it.
 */
class DrmSessionController(val player: PlayerWrapper, private val vm: PlaybackVM?) : (String) -> Unit {

    val tokenHandler: ProtectionController? = vm
    var mediaDrmCallback: HttpMediaDrmCallback? = null
    var drmSessionManager: DefaultDrmSessionManager? = null
    val disposables = CompositeDisposable()

    /** The token session the heartbeat refreshes; null until the first heartbeat starts. */
    var session: TokenSession? = null

    private var heartbeat: io.reactivex.disposables.Disposable? = null

    /** A failed DRM token reaches the player as its playback error. */
    val drmListener = DrmListener { error -> vm?.errorData?.postValue(error) }

    /**
     * On the player's analytics collector while the player lives (the playback screen takes it off
     * on release): DRM session errors are logged; the player reports the ones that stop playback.
     */
    val analyticsListener = object : AnalyticsListener {
        override fun onDrmSessionManagerError(eventTime: AnalyticsListener.EventTime, error: Exception) {
            Logger2.instance.e(error, "DRM session error")
        }
    }

    init {
        player.addAnalyticsListener(analyticsListener)
    }

    /** Licence requests carry the latest DRM token. */
    override fun invoke(token: String) {
        mediaDrmCallback?.setKeyRequestProperty("Authorization", "Bearer $token")
    }

    /**
     * Every [HEARTBEAT_MINUTES] the session is refreshed (SwitchConsumer kind 2); a session
     * manager built again replaces the previous heartbeat.
     */
    fun startHeartbeat() {
        val handler = tokenHandler ?: return
        session = TokenSession(handler)
        heartbeat?.let { disposables.remove(it) }
        heartbeat = Observable.interval(HEARTBEAT_MINUTES, HEARTBEAT_MINUTES, TimeUnit.MINUTES)
            .subscribe(SwitchConsumer(this, 2), Functions.ERROR_CONSUMER)
            .also { disposables.add(it) }
    }

    /**
     * Each refresh asks the token handler for current credentials (renewed when due); a new
     * access token comes back through observeToken onto the licence requests.
     */
    class TokenSession(private val tokenHandler: ProtectionController) {
        fun refresh() = tokenHandler.start()
    }

    fun interface DrmListener {
        fun onDrmError(error: Throwable)
    }

    companion object {
        const val HEARTBEAT_MINUTES = 5L
    }
}
