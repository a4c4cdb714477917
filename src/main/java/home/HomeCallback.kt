package home

import androidx.arch.core.util.Function
import androidx.compose.ui.platform.s2_2
import au.com.velsarex.network.model.Profile
import auth.TokenServiceCredentials
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.crashlytics.internal.common.Utils
import player.events.PlayerEventTracker
import launch.StartupProfileMapper
import app.content.model2.PlayerEventModel
import app.profile.ActionConsumer
import app.profile.ProfileSelectionViewModel
import profiles.StartCallback
import app.playback.UserPreferenceRepository
import app.di3.StartupViewModel

/**
 * returnType picks the branch of apply. targetObject and t must have the matching types, or the
 * casts throw.
 */
class HomeCallback(private val targetObject: Any?, private val returnType: Int) :
    Function<Any, Any>, io.reactivex.rxjava3.functions.Function<Any, Any>, ListenerSet.Event<AnalyticsListener>, Continuation<Any, Any?> {
    override fun apply(t: Any): Any {
        when (returnType) {
            0 -> return (targetObject as HomeViewModel).run {
                // Used as the switchMap function for surpriseMeData, so each new url builds a new
                // SurpriseMeRequest.
                s2_2.f(true, SurpriseMeRequest(this, t as String), 2)
            }
            1 -> return (targetObject as ProfileSelectionViewModel).run {
                // A profile with a null id is fetched as an empty string.
                profileRepository.fetchProfile((t as Profile).id.orEmpty())
            }
            2 -> return (targetObject as StartupViewModel).run {
                val credentials = t as TokenServiceCredentials
                // With no stored profile id, UserPreferenceRepository.DEFAULT_PROFILE is used
                // instead of fetching.
                val userPreference = userPreferenceRepository.currentProfileId
                val profileSingle: io.reactivex.rxjava3.core.Single<Profile> =
                    if (userPreference.isNotEmpty()) gf.k_2(
                        profileRepository
                            .fetchProfile(userPreference)
                    )
                    else io.reactivex.rxjava3.core.Single.just(UserPreferenceRepository.DEFAULT_PROFILE)

                hf.e_2(
                    hf.b_2(
                        hf.c_2(profileSingle, StartCallback(this, 1)),
                        ActionConsumer(this, 1)
                    ),
                    StartupProfileMapper(1, credentials, this)
                )
            }
            else -> {
                val eventTracker = targetObject as PlayerEventTracker
                val eventType = t as PlayerEventModel.EventType
                val currentPlayer = (eventTracker.playerRef.get())

                // playWhenReady here is true only when the player has ended and the event is not a
                // start event, so a start on an ended player is not reported as COMPLETE.
                val playWhenReady = eventType != PlayerEventModel.EventType.Playback.StartEvent &&
                    currentPlayer != null && currentPlayer.playbackState == Player.STATE_ENDED

                val state = when {
                    playWhenReady -> PlayerEventModel.PlaybackState.COMPLETE
                    // PAUSE covers both a player not set to play and a cleared player reference.
                    currentPlayer != null && currentPlayer.playWhenReady -> PlayerEventModel.PlaybackState.PLAYING
                    else -> PlayerEventModel.PlaybackState.PAUSE
                }

                // Each event takes the current eventCount and advances it. Position and duration
                // are cut to Int, and every numeric field is 0 when there is no player.
                val event = PlayerEventModel(
                    eventType,
                    state,
                    eventTracker.eventCount.getAndIncrement(),
                    currentPlayer?.currentPosition?.toInt() ?: 0,
                    currentPlayer?.currentLiveOffset ?: 0,
                    currentPlayer?.duration?.toInt() ?: 0,
                    eventTracker.unit,
                    currentPlayer?.isLive() ?: false
                )
                // Recorded before returning, so lastEvent always matches the most recently built
                // event.
                eventTracker.lastEvent = event

                return event
            }
        }
    }

    override fun invoke(t: AnalyticsListener) {
        DefaultAnalyticsCollector.z(targetObject as AnalyticsListener.EventTime, t)
    }

    @Suppress("UNCHECKED_CAST")
    override fun then(task: Task<Any>): Any? {
        return Utils.b((targetObject as TaskCompletionSource<Any?>), task)
    }
}
