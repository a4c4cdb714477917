/*
 * Bundles several single-method callbacks into one class, so one object can be handed to RxJava,
 * lifecycle, ExoPlayer, transport-runtime and Crashlytics APIs. Each instance holds an untyped
 * target and a kind. Only apply branches on kind; each other override casts target to the one type
 * it needs. A caller must pair the target with the interface in use, and for apply with the kind,
 * or the first cast throws at call time rather than at construction.
 */
package app.home

import app.content.model2.StillWatchingModel
import app.playback.AssetWithAdsInfoMapper
import app.playback.CastPlaybackController
import app.playback.vm.PlaybackInfoSingle
import app.playback.vm.PlaybackInfoSingleWithFlag
import app.playback.vm.SkipMarkerViewModel
import app.ui.content.ViewStyler
import app.livedata.LiveDataFactory
import player.repository.CarouselRepository
import au.com.velsarex.network.model.home.Content
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.analytics.PlayerId
import com.google.android.exoplayer2.extractor.ExtractorsFactory
import com.google.android.exoplayer2.source.ProgressiveMediaExtractor
import com.google.android.exoplayer2.source.BundledExtractorsAdapter
import com.google.android.exoplayer2.util.ListenerSet
import com.google.firebase.crashlytics.AnalyticsDeferredProxy
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource
import resource.ValueSnapshot
import java.util.concurrent.TimeUnit

class CallbackDispatcher2(private val target: Any, private val kind: Int) : io.reactivex.rxjava3.functions.Function<Any, Any>,
    androidx.arch.core.util.Function<Any, Any>, SynchronizationGuard.CriticalSection<Any?>, ListenerSet.Event<AnalyticsListener>,
    ProgressiveMediaExtractor.Factory, BreadcrumbSource {
    /**
     * Kinds 0, 1 and 2 are fixed; any other value, negatives included, takes the skip-marker
     * branch.
     */
    override fun apply(p0: Any): Any = when (kind) {
        0 -> (target as Function1<List<*>, List<*>>).invoke(p0 as List<*>)
        1 -> {
            val self = target as CastPlaybackController
            val pair = p0 as Pair<*, *>
            val content = pair.first as Content
            // The countdown may arrive as any Number; toInt truncates, so 12.9 becomes 12.
            val upNextCountDown = (pair.second as Number).toInt()

            // The repository's Single is RxJava 3 and the mapper an RxJava 2 function.
            val mapper = AssetWithAdsInfoMapper(
                content, upNextCountDown
            )
            // The mapper is built once per pair, so content and countdown stay fixed for every
            // ads-info value the repository emits.
            self.adsRepository.fetchPersonalisedAdsInfo().map { mapper.apply(it) }
        }
        2 -> {
            val self = target as io.reactivex.rxjava3.core.Single<*>
            val millis = p0 as Long
            // Returns the target Single wrapped by hide, which keeps its identity from downstream
            // operators.
            self.hide()
        }
        else -> {
            val self = target as SkipMarkerViewModel
            val pair = p0 as ValueSnapshot<*>
            val shouldTransition = pair.data as Boolean? ?: false
            // Without credits markers an all-null StillWatchingModel is used, so timerSeconds
            // reads null below and the limit becomes 0.
            val markers =
                self.creditsMarkerLiveData.value?.data as StillWatchingModel? ?: StillWatchingModel(
                    null, null, null, null
                )

            when {
                // Because && short-circuits, showCountDown is invoked only when shouldTransition
                // is true.
                shouldTransition &&
                        self.showCountDown.invoke() -> {
                    val currentMillis = ViewStyler.now()
                    // With no repository, elapsed is 0. Example: timerSeconds 10 gives a limit of
                    // 10000; an update 4000 ms ago makes canShowCountdown false and
                    // transitionTrigger true, while one 12000 ms ago flips both.
                    val watched = (self.markerRepository as CarouselRepository?)?.getLastUpdateTime() ?: currentMillis
                    val elapsed = currentMillis - watched
                    val limit = TimeUnit.SECONDS.toMillis(
                        markers.timerSeconds ?: 0L
                    )
                    val canShowCountdown =
                        elapsed > limit

                    self.transitionTrigger.value = !canShowCountdown
                    LiveDataFactory.create(
                        PlaybackInfoSingleWithFlag(shouldTransition, canShowCountdown, markers)
                    )
                }
                else -> {
                    self.transitionTrigger.value = false
                    LiveDataFactory.create(
                        PlaybackInfoSingle(markers)
                    )
                }
            }
        }
    }

    override fun createProgressiveMediaExtractor(id: PlayerId): ProgressiveMediaExtractor =
        BundledExtractorsAdapter(target as ExtractorsFactory)

    // The initializer's own private scheduling step, reached by reflection.
    override fun execute(): Any? = WorkInitializer::class.java.getDeclaredMethod("lambda\$ensureContextsScheduled\$0")
        .also { it.isAccessible = true }.invoke(target as WorkInitializer)

    /**
     * As a ListenerSet event, each listener receives onDrmKeysLoaded with the target's EventTime.
     */
    override fun invoke(p0: AnalyticsListener): Unit =
        p0.onDrmKeysLoaded(target as AnalyticsListener.EventTime)

    /**
     * The trailing let discards the reflective result, so the override returns Unit.
     */
    override fun registerBreadcrumbHandler(breadcrumbHandler: BreadcrumbHandler?): Unit =
        // The proxy's own private registration step, reached by reflection.
        AnalyticsDeferredProxy::class.java
            .getDeclaredMethod("lambda\$getDeferredBreadcrumbSource\$0", BreadcrumbHandler::class.java)
            .also { it.isAccessible = true }.invoke(target as AnalyticsDeferredProxy, breadcrumbHandler).let { }
}
