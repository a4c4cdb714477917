/*
 * Routes one callback object to one of several behaviours chosen by returnType, casting
 * targetObject to whatever that case needs. apply serves both the AndroidX and RxJava 3 Function
 * interfaces: case 0 builds a surprise-me request, 1 fetches the given profile, 2 runs the startup
 * profile load, and any other value turns a player event type into a PlayerEventModel. invoke
 * forwards a DRM session release to an analytics listener, and then copies a Task outcome into a
 * TaskCompletionSource. A mismatched targetObject or argument type throws ClassCastException at
 * the cast.
 */
package home

import androidx.arch.core.util.Function
import androidx.compose.ui.platform.s2_2
import au.com.velsarex.network.model.Profile
import auth.TokenServiceCredentials
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import java.util.concurrent.CancellationException
import player.events.PlayerEventTracker
import launch.StartupProfileMapper
import app.content.model2.PlayerEventModel
import app.profile.ActionConsumer
import app.profile.ProfileSelectionViewModel
import profiles.StartCallback
import app.playback.UserPreferenceRepository
import app.di3.StartupViewModel

class HomeCallback(private val targetObject: Any?, private val returnType: Int) :
    Function<Any, Any>, io.reactivex.rxjava3.functions.Function<Any, Any>, ListenerSet.Event<AnalyticsListener>, Continuation<Any, Any?> {
    override fun apply(t: Any): Any {
        when (returnType) {
            0 -> return (targetObject as HomeViewModel).run {
                // The view model and the url string are captured in a SurpriseMeRequest;
                // HomeViewModel.surpriseMeResult uses the returned value as LiveData.
                s2_2.f(true, SurpriseMeRequest(this, t as String), 2)
            }
            1 -> return (targetObject as ProfileSelectionViewModel).run {
                // A profile with a null id is fetched with an empty string.
                profileRepository.fetchProfile((t as Profile).id.orEmpty())
            }
            2 -> return (targetObject as StartupViewModel).run {
                val credentials = t as TokenServiceCredentials
                // An empty stored id skips the repository and uses DEFAULT_PROFILE.
                val userPreference = userPreferenceRepository.currentProfileId
                // The repository's request is RxJava 2: it is bridged into this chain through
                // Reactive Streams, and the chain's result back for the RxJava 2 caller.
                val profileSingle: io.reactivex.rxjava3.core.Single<Profile> =
                    if (userPreference.isNotEmpty()) io.reactivex.rxjava3.core.Single.fromPublisher(
                        profileRepository
                            .fetchProfile(userPreference).singleOrError().toFlowable()
                    )
                    else io.reactivex.rxjava3.core.Single.just(UserPreferenceRepository.DEFAULT_PROFILE)

                // The success and error hooks run before mapping, and an error skips the mapping.
                // The mapper's RxJava 2 Single is brought into RxJava 3 through Flowable so that
                // flatMap can chain it.
                io.reactivex.Single.fromPublisher(
                    profileSingle
                        .doOnSuccess(StartCallback(this, 1))
                        .doOnError(ActionConsumer(this, 1))
                        .flatMap { profile ->
                            io.reactivex.rxjava3.core.Single.fromPublisher(
                                (StartupProfileMapper(1, credentials, this).apply(profile) as io.reactivex.Single<Any>).toFlowable()
                            )
                        }.toFlowable()
                )
            }
            else -> {
                val eventTracker = targetObject as PlayerEventTracker
                val eventType = t as PlayerEventModel.EventType
                val currentPlayer = (eventTracker.playerRef.get())

                // True only when the player has ended and the event is not a start. For example, a
                // start event on an ended player whose playWhenReady is set gives PLAYING, not
                // COMPLETE.
                val playWhenReady = eventType != PlayerEventModel.EventType.PlaybackEventType.StartEvent &&
                    currentPlayer != null && currentPlayer.playbackState == Player.STATE_ENDED

                val state = when {
                    playWhenReady -> PlayerEventModel.PlaybackState.COMPLETE
                    currentPlayer != null && currentPlayer.playWhenReady -> PlayerEventModel.PlaybackState.PLAYING
                    else -> PlayerEventModel.PlaybackState.PAUSE
                }

                // Without a player, every numeric field is 0 and the live flag is false. The
                // sequence number is read and then incremented, so consecutive events get
                // consecutive numbers.
                val event = PlayerEventModel(
                    eventType,
                    state,
                    eventTracker.eventCount.getAndIncrement(),
                    currentPlayer?.currentPosition?.toInt() ?: 0,
                    currentPlayer?.currentLiveOffset ?: 0,
                    currentPlayer?.duration?.toInt() ?: 0,
                    eventTracker.unit,
                    currentPlayer?.isCurrentMediaItemLive ?: false
                )
                // Kept on the tracker so the most recently built event can be read later.
                eventTracker.lastEvent = event

                return event
            }
        }
    }

    override fun invoke(t: AnalyticsListener) {
        // ListenerSet calls this once for each listener; targetObject holds the event time to
        // report.
        t.onDrmSessionReleased(targetObject as AnalyticsListener.EventTime)
    }

    @Suppress("UNCHECKED_CAST")
    override fun then(task: Task<Any>): Any? {
        // Hands the task's result or failure on to the completion source.
        val source = targetObject as TaskCompletionSource<Any?>
        // A failed Task carries its exception, but a cancelled one has none, so a
        // CancellationException is set instead.
        if (task.isSuccessful) source.setResult(task.result) else source.setException(task.exception ?: CancellationException("Task was cancelled"))
        // The outcome travels through the completion source, not through this return value.
        return null
    }
}
