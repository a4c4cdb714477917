/*
 * A mapper whose kind selects one of three apply steps: turning Auth0 credentials into
 * token-service credentials, building cast playback data from quality options, or producing a
 * skip-marker LiveData. logEvent forwards to an analytics logger regardless of kind.
 */
package app.auth

import io.reactivex.functions.Function
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.auth0.android.result.Credentials
import android.os.Bundle
import app.extensions.bearerTokenSingle
import app.playback.CastPlaybackController
import app.playback.QualityOptionsMapper
import app.profile.ProfileAction
import app.playback.vm.SkipMarkerTimerFlow
import app.playback.vm.SkipMarkerViewModel
import au.com.velsarex.network.model.PersonalisedAdsInfo
import au.com.velsarex.network.model.home.Content
import com.google.firebase.crashlytics.AnalyticsDeferredProxy
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger
import androidx.lifecycle.LiveData
import app.content.model2.MarkerModel
import io.reactivex.rxjava3.disposables.Disposable

class SessionStepMapper(
    private val owner: Any?,
    private val kind: Int
) :
    Function<Any, Any>,
    androidx.arch.core.util.Function<Any, Any>,
    AnalyticsEventLogger {
    override fun apply(value: Any): Any {
        return when (kind) {
            // Kind 0 returns a Single that is not yet subscribed, so it fits a flatMap. On
            // success, ProfileAction runs on the main thread with the token-service credentials. A
            // null scope is sent as an empty string.
            0 -> {
                (owner as AuthRepository).let { authRepository ->
                    (value as Credentials).let { auth0Credentials ->
                        authRepository.tokenServiceCredentialsManager.let { tokenServiceCredentialsManager ->
                            tokenServiceCredentialsManager.bearerTokenSingle(
                                auth0Credentials.accessToken,
                                (auth0Credentials.scope ?: "")
                            ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        }.let { tokenServiceCredentialsSingle ->
                            tokenServiceCredentialsSingle.doOnSuccess(ProfileAction(authRepository, 1))
                        }
                    }
                }
            }

            // Kind 1 expects owner to be a CastPlaybackController and value a Triple of content,
            // up-next countdown and ads info, which QualityOptionsMapper combines with the quality
            // answer.
            1 -> {
                val castController = owner as CastPlaybackController
                val (assetDetails, upNextCountDown, personalisedAdsInfo) =
                    value as Triple<Content, Int, PersonalisedAdsInfo>
                // The quality options source answers a DisplayQuality.
                (castController.qualityOptionsRepository.getQualityOptions() as io.reactivex.Single<app.playback.DisplayQuality>).map(
                    QualityOptionsMapper(
                        assetDetails,
                        upNextCountDown,
                        personalisedAdsInfo
                    )
                )
            }

            else -> {
                // Any other kind expects a SkipMarkerViewModel owner and a pair of optional
                // markers.
                val viewModel = owner as SkipMarkerViewModel
                val pair = value as Pair<MarkerModel?, MarkerModel?>
                // The timer runs only while the result is observed.
                // Each marker goes out as one event (MarkersController's observer reads its content).
                object : LiveData<events.Event<MarkerModel>>() {
                    // Replaced on each activation. LiveData's setValue requires the main thread,
                    // so the timer flow's emissions must arrive there.
                    var timer: Disposable? = null
                    override fun onActive() { timer = SkipMarkerTimerFlow(viewModel, pair).invoke().subscribe { setValue(events.Event(it)) } }
                    // Disposing when inactive stops the timer; the next onActive starts a fresh
                    // flow from the same pair.
                    override fun onInactive() { timer?.dispose() }
                }
            }
        }
    }

    /**
     * Expects owner to be an AnalyticsDeferredProxy and passes the event straight to its logger.
     */
    override fun logEvent(eventName: String, params: Bundle?) {
        (owner as AnalyticsDeferredProxy).analyticsEventLogger.logEvent(eventName, params)
    }
}
