/*
 * A Runnable that does one of three jobs chosen by kind, casting target and argument to the types
 * that job needs. Kind 0 handles an auth interceptor failure: on a 401 or 403 it reports the
 * failure to New Relic and Crashlytics, clears the stored session and both credential managers,
 * and shows a full-screen session-expired error. Kind 1 runs a ReferenceTask with an
 * AtomicReference. Any other kind forwards a DRM keys-loaded event to a listener. Callers must
 * pair each kind with matching target and argument types, or the casts throw.
 */
package app.listener

import android.os.Handler
import android.os.Looper
import android.view.View
import app.auth2.AuthInterceptorException
import app.concurrent.ReferenceTask
import logging.Logger2
import app.viewmodel.CustomKeysLambda
import au.com.velsarex.ares.R
import au.com.velsarex.ares.main.MainActivity
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.crashlytics.ktx.setCustomKeys
import com.google.firebase.ktx.Firebase
import com.newrelic.agent.android.NewRelic
import java.util.concurrent.atomic.AtomicReference

class CallbackRunnable(
    val kind: Int,
    val target: Any,
    val argument: Any
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // For kind 0, target must be the Throwable and argument the MainActivity. Every
                // exception is logged, even those that go no further.
                val exception = target as Throwable
                val activity = argument as MainActivity
                Logger2.logger.e(exception, "Got exception from auth interceptor")
                if (exception is AuthInterceptorException) {
                    val code = exception.code
                    // Only 401 and 403 end the session. A 500, for example, is logged and stops
                    // here.
                    if (code == 401 || code == 403) {
                        val url = exception.url
                        // A null URL, or a URL containing the token marker string, skips the whole
                        // reset. Only auth failures from other URLs expire the session.
                        if (url != null && !url.contains("tokens.example")) {

                            val viewModel = activity.configViewModel

                            // Both IDs are read before clearSession below, so the New Relic event
                            // and the Crashlytics keys still carry them.
                            val userId = viewModel.userPreferenceRepository.userId
                            val profileId = viewModel.userPreferenceRepository.currentProfileId

                            NewRelic.recordCustomEvent(
                                "event.token_renewal_failure",
                                mapOf(
                                    Pair("event.data.user_id", userId),
                                    Pair("event.data.current_profile_id", profileId),
                                    Pair(
                                        "event.data.error_url",
                                        exception.url
                                    ),
                                    Pair(
                                        "event.data.error_code",
                                        exception.code
                                    ),
                                    Pair(
                                        "event.data.error_message",
                                        exception.message
                                    )
                                )
                            )

                            val crashlytics = Firebase.crashlytics
                            crashlytics.recordException(exception)
                            crashlytics.setCustomKeys(CustomKeysLambda(userId, profileId, exception))

                            activity.configViewModel.userPreferenceRepository.clearSession()
                            val authProvider = activity.authProvider
                            authProvider.credentialsManager.clearCredentials()
                            authProvider.tokenServiceCredentialsManager.clearCredentials()
                            activity.binding.fullScreenError.apply {
                                visibility = View.VISIBLE
                                titleText = activity.getString(R.string.session_expired)
                                errorMessage = activity.getString(R.string.session_expired_cta)
                                errorButtonText = activity.getString(R.string.continue_)
                                // The button restarts navigation, then hides the error view 100 ms
                                // later on the main thread. Here, visibility refers to the error
                                // view, through apply.
                                setErrorButtonAction {
                                    activity.navigator.restart()
                                    Handler(Looper.getMainLooper()).postDelayed(
                                        { visibility = View.GONE },
                                        100
                                    )
                                }
                            }

                        }
                    }
                }
            }

            // For kind 1, target must be a ReferenceTask and argument an AtomicReference, and
            // ReferenceTask.runWith does the work.
            1 -> ReferenceTask.runWith(target as ReferenceTask, argument as AtomicReference<*>)
            // The dispatcher's keys-loaded event, handed to the listener with the dispatcher's window and period.
            else -> (target as DrmSessionEventListener.EventDispatcher).let { dispatcher ->
                (argument as DrmSessionEventListener).onDrmKeysLoaded(dispatcher.windowIndex, dispatcher.mediaPeriodId)
            }
        }
    }
}
