package app.home

import app.content.model2.StillWatchingModel
import app.playback.AssetWithAdsInfoMapper
import app.playback.CastPlaybackController
import app.playback.vm.PlaybackInfoSingle
import app.playback.vm.PlaybackInfoSingleWithFlag
import app.playback.vm.SkipMarkerViewModel
import app.ui.content.ViewStyler
import app.ui.helpers.ComposeUtils
import au.com.velsarex.network.model.home.Content
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector
import com.google.android.exoplayer2.analytics.PlayerId
import com.google.android.exoplayer2.extractor.ExtractorsFactory
import com.google.android.exoplayer2.source.ProgressiveMediaExtractor
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.util.ListenerSet
import com.google.firebase.crashlytics.AnalyticsDeferredProxy
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource
import app.snapshot.ValueSnapshot
import java.util.concurrent.TimeUnit

class CallbackDispatcher2(private val target: Any, private val kind: Int) : io.reactivex.rxjava3.functions.Function<Any?, Any?>,
    p.a_2<Any?, Any?>, SynchronizationGuard.CriticalSection<Any?>, ListenerSet.Event<Any?>,
    ProgressiveMediaExtractor.Factory, BreadcrumbSource {
    /**
     * Only apply branches on kind. The other interface methods ignore kind and cast target to
     * their own type.
     */
    override fun apply(p0: Any?): Any? = when (kind) {
        0 -> (target as Function1<List<*>, List<*>>).invoke(p0 as List<*>)
        1 -> {
            val self = target as CastPlaybackController
            val pair = p0 as Pair<*, *>
            val content = pair.first as Content
            // The second element may be any Number and is truncated to Int.
            val upNextCountDown = (pair.second as Number).toInt()

            hf.i_2(
                self.adsRepository.fetch(),
                AssetWithAdsInfoMapper(
                    content, upNextCountDown
                )
            )
        }
        2 -> {
            val self = target as io.reactivex.rxjava3.core.Single<*>
            val millis = p0 as Long
            // The tick value is unused. Each emission only calls i() on the target.
            self.i()
        }
        else -> {
            val self = target as SkipMarkerViewModel
            val pair = p0 as ValueSnapshot<*>
            // Null data counts as no transition.
            val shouldTransition = pair.data as Boolean? ?: false
            // When no marker data exists, an empty model is used, so a null timerSeconds gives a
            // limit of 0.
            val markers =
                self.creditsMarkerLiveData.d()?.data as StillWatchingModel? ?: StillWatchingModel(
                    null, null, null, null
                )

            when {
                shouldTransition &&
                        self.showCountDown.invoke() -> {
                    val currentMillis = ViewStyler.now()
                    val watched = self.markerRepository?.lastUpdateTime() ?: currentMillis
                    val elapsed = currentMillis - watched
                    // For example, timerSeconds 10 gives a 10000 ms limit. A last update 12000 ms
                    // ago allows the countdown, so the trigger is set to false. With no
                    // markerRepository, elapsed is 0, the countdown is not allowed, and the
                    // trigger is set to true.
                    val limit = TimeUnit.SECONDS.toMillis(
                        markers.timerSeconds ?: 0L
                    )
                    val canShowCountdown =
                        elapsed > limit

                    self.transitionTrigger.k(!canShowCountdown)
                    ComposeUtils.fromLoader(
                        PlaybackInfoSingleWithFlag(shouldTransition, canShowCountdown, markers)
                    )
                }
                else -> {
                    // Without a transition, or when showCountDown returns false, the trigger is
                    // always cleared.
                    self.transitionTrigger.k(false)
                    ComposeUtils.fromLoader(
                        PlaybackInfoSingle(markers)
                    )
                }
            }
        }
    }

    override fun createProgressiveMediaExtractor(id: PlayerId): ProgressiveMediaExtractor =
        ProgressiveMediaSource.Factory.a(
            target as ExtractorsFactory, id
        )

    override fun execute(): Any? = WorkInitializer.a(target as WorkInitializer)

    override fun invoke(p0: Any?): Unit =
        DefaultAnalyticsCollector.j0(
            target as AnalyticsListener.EventTime,
            p0 as AnalyticsListener
        )

    override fun registerBreadcrumbHandler(breadcrumbHandler: BreadcrumbHandler): Unit =
        AnalyticsDeferredProxy.c((target as AnalyticsDeferredProxy), breadcrumbHandler)
}
