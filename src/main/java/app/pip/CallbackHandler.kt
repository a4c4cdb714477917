/*
 * Handles several unrelated callback interfaces with one class that holds a target object and an
 * integer kind. As a LiveData observer it does one of three things: sets the activity's
 * orientation, shows or hides the two skip-intro buttons from a marker event, or writes a
 * PlayerState into a fragment's UI-state triple. As an Rx Function it either adds an add-profile
 * entry to a list, builds a token-refresh Single, or maps a Home. The remaining callbacks each
 * forward to one fixed target: a predicate, an analytics release event, a download progress
 * listener and a Task continuation.
 */
package app.pip

import android.content.pm.ActivityInfo
import android.util.TypedValue
import android.view.View
import androidx.lifecycle.Observer
import app.profile.ActionClickListener
import app.profile.ProfileViewModel
import app.auth.AuthRepository
import app.auth.SessionStepMapper
import app.auth.TokenRefreshSource
import io.reactivex.internal.operators.single.SingleCreate
import io.reactivex.internal.operators.single.SingleFlatMap
import io.reactivex.SingleSource
import auth.TokenServiceCredentials
import com.auth0.android.result.Credentials
import app.common.DataEvent
import app.playback2.MarkersController
import app.playback2.PlaybackFragment
import app.media2.PlayerState
import app.content.model2.MarkerModel
import app.playback2.SkipIntroLeftClickListener
import au.com.velsarex.ares.R
import au.com.velsarex.network.model.home.Home
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.offline.ProgressiveDownloader
import com.google.android.exoplayer2.upstream.cache.CacheWriter
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import player.events.PlayerEventTracker

/**
 * Only onChanged and apply read kind. The other callbacks cast target directly, so it must already be the
 * type each one expects, or a ClassCastException follows.
 */
class CallbackHandler(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : Observer<Any?>, io.reactivex.functions.Function<Any, Any>, io.reactivex.rxjava3.functions.Predicate<Any>, ListenerSet.Event<AnalyticsListener>,
    CacheWriter.ProgressListener, Continuation<Any?, Any?> {
    /**
     * Any kind other than 0 or 1 takes the last branch, which casts target to PlaybackFragment.
     */
    override fun onChanged(obj: Any?) {
        when (kind) {
            0 -> {
                val playerFragment = target as PlayerFragment
                val landscape = obj as Boolean
                if (landscape) {
                    // The activity is null while the fragment is detached, and the safe call then
                    // skips the change.
                    playerFragment.activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                } else {
                    playerFragment.activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                }
            }
            1 -> {
                val controller = target as MarkersController
                val event = obj as DataEvent<*>
                // Several cases fall through to the step that hides both buttons: a null marker,
                // no current playable, live content or a disabled markers config.
                val marker = event.content as MarkerModel?
                if (marker != null) {
                    val content = controller.viewModel.getCurrentPlayable()?.videoModel
                    if (content != null && !content.isLive && controller.markersViewConfig.isEnabled) {
                        controller.playbackBinding.exoSkipIntroRight.text = marker.title
                        controller.playbackBinding.exoSkipIntroLeft.text = marker.title
                        // On screens denser than 2.0 the left label is set to the textSize_s
                        // dimension in pixel units, because getDimension already returns pixels.
                        if (controller.context.resources.displayMetrics.density > 2.0f) {
                            controller.playbackBinding.exoSkipIntroLeft.setTextSize(
                                TypedValue.COMPLEX_UNIT_PX,
                                controller.context.resources.getDimension(R.dimen.textSize_s)
                            )
                        }
                        // An empty title hides only the left button. The right button stays
                        // visible with the same empty text.
                        controller.playbackBinding.exoSkipIntroLeft.visibility =
                            if (marker.title.length > 0) View.VISIBLE else View.GONE
                        controller.playbackBinding.exoSkipIntroLeft.setOnClickListener(
                            SkipIntroLeftClickListener(controller, marker)
                        )
                        controller.playbackBinding.exoSkipIntroRight.visibility = View.VISIBLE
                        controller.playbackBinding.exoSkipIntroRight.setOnClickListener(
                            ActionClickListener(2, controller, marker)
                        )
                        // Returning here skips the hide-both step at the end of this branch.
                        return
                    }
                }
                controller.playbackBinding.exoSkipIntroLeft.visibility = View.GONE
                controller.playbackBinding.exoSkipIntroRight.visibility = View.GONE
            }
            else -> {
                val playbackFragment = target as PlaybackFragment
                val playerState = obj as PlayerState
                val liveData = playbackFragment.playerUiState
                val triple = liveData.value
                // Only the third element is replaced. A null value is set back as null.
                liveData.value = triple?.copy(third = playerState)
            }
        }
    }

    /**
     * The emitted value is ignored. The test passes only while playerRef.get() returns a player
     * and that player's playbackState equals 3.
     */
    override fun test(value: Any): Boolean {
        val tracker = target as PlayerEventTracker
        val player = tracker.playerRef.get()
        return player != null && player.playbackState == 3
    }

    override fun invoke(listener: AnalyticsListener) {
        // target is the event time handed to each listener's onPlayerReleased.
        listener.onPlayerReleased(target as AnalyticsListener.EventTime)
    }

    /**
     * target is the receiver of the reflective call, so it must be a ProgressiveDownloader. The
     * method is looked up and made accessible again on every update, and a, b and c are passed
     * through unchanged.
     */
    override fun onProgress(a: Long, b: Long, c: Long) {
        // The downloader's own private progress callback (percentage from the cached bytes).
        ProgressiveDownloader::class.java.getDeclaredMethod("onProgress", Long::class.java, Long::class.java, Long::class.java)
            .apply { isAccessible = true }.invoke(target, a, b, c)
    }

    override fun then(task: Task<Any?>): Any? {
        // Hands the first finished task's result or failure on to the shared completion source.
        val source = target as TaskCompletionSource<Any?>
        // The trySet calls return false instead of throwing once the source is complete, so any
        // later task sharing the source changes nothing. A failed task whose exception is null
        // sets nothing at all.
        if (task.isSuccessful) source.trySetResult(task.result) else task.exception?.let { source.trySetException(it) }
        return null
    }

    override fun apply(x: Any): Any {
        return when (kind) {
            0 -> {
                val viewModel = target as ProfileViewModel
                // toMutableList copies the incoming list, so addAddProfileIfRoom changes the copy
                // and the upstream list is left alone.
                val items = (x as List<*>).toMutableList()
                viewModel.addAddProfileIfRoom(items as MutableList<au.com.velsarex.network.model.Profile>)
                items
            }
            1 -> {
                val repo = target as AuthRepository
                val refreshToken = x as String
                // This builds the Single without subscribing to it. It runs TokenRefreshSource
                // with the refresh token, then flat-maps the resulting Credentials through a
                // SessionStepMapper created with 0.
                SingleFlatMap(SingleCreate(TokenRefreshSource(repo, refreshToken)), SessionStepMapper(repo, 0) as io.reactivex.functions.Function<Credentials, SingleSource<TokenServiceCredentials>>)
            }
            else -> {
                // target may be any function taking a Home, but its result is cast to List, so it
                // must return a list.
                val homeMapper = target as Function1<Home, *>
                homeMapper.invoke(x as Home) as List<*>
            }
        }
    }
}
