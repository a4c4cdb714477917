/*
 * Serves as one mapping step for RxJava 3, RxJava 2 and arch Function pipelines, and as a playback
 * stats callback, with base cast to a different owner for each kind. Each branch reads and writes
 * that owner's state. For example, kind 0 posts to GenreViewModel.carouselsState, and kind 1 reads
 * labels from HudViewModel's metadata manager. A base whose type does not match the kind throws
 * ClassCastException when the step runs.
 */
package app.genre

import analytics.Resource
import androidx.recyclerview.widget.f_2
import app.content.model.CarouselType
import app.livedata.LiveDataFactory
import app.hud.HudViewModel
import app.pip.PlayerFragment
import app.playback.DisplayQuality
import app.playback.MetadataRepository
import player.ui.UpNextUiModel
import app.playback.vm.CountDownFlow
import app.playback.vm.SkipMarkerViewModel
import app.snapshot.ValueSnapshot
import au.com.velsarex.network.model.home.CarouselCategory
import au.com.velsarex.network.model.home.Content
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.analytics.PlaybackStats
import com.google.android.exoplayer2.analytics.PlaybackStatsListener
import kotlin.jvm.internal.Ref
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import timber.log.Timber

/*
 * kind selects what base is and what apply does:
 *  0 - GenreViewModel: publishes the sticky genre carousel and drops it from the list
 *  1 - HudViewModel: rewrites the resolution info lines of the HUD content
 *  2 - MetadataRepository: falls back to cached or bundled metadata on error
 *  else - SkipMarkerViewModel: builds the episode count down
 */
class GenreResultMapper(private val base: Any, private val kind: Int) :
    Function<Any, Any>, io.reactivex.functions.Function<Any, Any>, androidx.arch.core.util.Function<Any, Any>, PlaybackStatsListener.Callback {

    @Suppress("UNCHECKED_CAST")
    override fun apply(value: Any): Any = when (kind) {
        0 -> {
            val viewModel = base as GenreViewModel
            val categories = value as List<CarouselCategory>

            // find takes the first match. A null title makes contains yield null, so the Elvis
            // gives true and the category is rejected. A sticky carousel titled "Top picks" is
            // chosen; one titled "genre picks" is not.
            val contentCategory = categories.find {
                it.type == CarouselType.GENRE_STICKY && !(it.title?.contains("genre") ?: true)
            }

            // This posts even when nothing matched, giving Success(null). postValue lets the step
            // run off the main thread.
            viewModel.carouselsState.postValue(Resource.Success(contentCategory?.contents) as Resource<List<Content>>)

            // Every GENRE_STICKY category is removed, including any rejected by the title check
            // above.
            categories.filter { it.type != CarouselType.GENRE_STICKY }
        }
        1 -> {
            val hudViewModel = base as HudViewModel
            val (hudContent, qualityOptionsType) = value as Pair<Content, DisplayQuality>
            // When data is null, run yields null and the copied content carries null data.
            hudContent.data?.run {
                copy(
                    contentDisplay = display?.let { shown ->
                        shown.copy(
                            infoLine = shown.infoLine
                                ?.filter { line -> line.type != "quality" }
                                ?.filter { line -> !(line.type == "resolution" && line.value == f_2.c(4)) }
                                ?.map { infoLine ->
                                    if (infoLine.type == "resolution" && infoLine.value == f_2.c(1)
                                        && qualityOptionsType == DisplayQuality.DISPLAY_UHD
                                    ) {
                                        // This branch must stay before the general resolution
                                        // branch, or UHD streams would get the standard label.
                                        infoLine.copy(
                                            value = hudViewModel.metadataManager.uhdResolutionLabel()
                                        )
                                    } else if (infoLine.type == "resolution") {
                                        // Every other resolution line, UHD or not, gets the
                                        // standard label.
                                        infoLine.copy(
                                            value = hudViewModel.metadataManager.resolutionLabel()
                                        )
                                    } else {
                                        infoLine
                                    }
                                }
                        )
                    }
                )
            }.let { data ->
                Observable.just(hudContent.copy(contentData = data))
            }
        }
        // A recovery step for a failed load: it returns metadata instead of the error.
        2 -> {
            val repository = base as MetadataRepository
            val cause = value as Throwable
            Timber.e(cause, "Could not load metadata from server, using cached/bundled version.")
            // Cache is tried before the bundled copy, and error throws IllegalStateException if
            // both are null.
            repository.metadataStorage.loadCachedMetadata()
                ?: repository.metadataStorage.loadBundledMetadata()
                ?: error("Could not get metadata.")
        }
        else -> {
            val viewModel = base as SkipMarkerViewModel
            // A null flag counts as disabled, because only an explicit true passes the check
            // below.
            val enableEpisodeCountDown = value as Boolean?
            val marker = ((viewModel.nextVideoLive.value as ValueSnapshot<*>?)?.value as UpNextUiModel?)?.nextVideo

            // Count down length, 10 when the marker gives none
            val duration = Ref.LongRef()
            // Example: a marker countdown of 5 gives 5L. The value sits in a LongRef, so
            // CountDownFlow gets a holder rather than a copied long.
            duration.element = marker?.countdown?.toLong() ?: 10L

            // The count down also needs an up-next marker, so a missing next video turns it off
            // even when the flag is true.
            val countDownEnabled = enableEpisodeCountDown == true && marker != null
            LiveDataFactory.create(CountDownFlow(countDownEnabled, viewModel, duration))
        }
    }

    /**
     * Passes finished stats to the fragment's listener, and does nothing when that listener is
     * null.
     */
    override fun onPlaybackStatsReady(eventTime: AnalyticsListener.EventTime, playbackStats: PlaybackStats) {
        (base as PlayerFragment).playbackStatsListener?.onPlaybackStats(playbackStats)
    }

}
