/*
 * Serves several callback interfaces through one object, casting target and input to the types
 * each branch expects; a mismatched target or input fails with ClassCastException. The apply
 * branches call s2_2.f with a sub-genre supplier, choose video quality options, store metadata and
 * wrap it in a Single, or load skip markers as LiveData. The extractor, deferred and config
 * methods ignore id and act on target directly.
 */
package app.genre

import android.net.Uri
import androidx.compose.ui.platform.s2_2
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.callback.ActionCallback
import app.content.model2.ContentReference
import app.content.model2.VideoQuality
import app.content.model2.VideoTrackSize
import app.livedata.LiveDataFactory
import app.playback.DisplayQuality
import app.playback.MetadataCoordinator
import app.playback.vm.NextVideoLookup
import app.playback.vm.SkipMarkerViewModel
import app.rx.Callback
import au.com.velsarex.network.model.Metadata
import au.com.velsarex.network.model.home.Content
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.extractor.Extractor
import com.google.android.exoplayer2.extractor.ExtractorsFactory
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.crashlytics.AnalyticsDeferredProxy
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import io.reactivex.rxjava3.core.Single
import video.track.Resolution

// Shared callback object; [id] selects which behaviour [apply] performs on the captured [target].
internal class MultiCallback(
    val target: Any,
    val id: Int,
) : ActionCallback<Any, Any>,
    Callback<Any, Any>,
    ExtractorsFactory,
    Deferred.DeferredHandler<Any>,
    SuccessContinuation<ConfigContainer, ConfigFetchHandler.FetchResponse> {

    /**
     * Any id other than 0, 1 or 2 falls through to the last branch.
     */
    override fun apply(input: Any): Any = when (id) {
        0 -> {
            // Passes false, a supplier built from the view model and the clicked content, and 3 to
            // s2_2.f, returning its result.
            s2_2.f(
                false,
                SubGenreContentSupplier(
                    target as GenreViewModel,
                    input as Content
                ),
                3
            )
        }
        1 -> {
            @Suppress("UNCHECKED_CAST")
            val videoTracks = target as List<VideoTrackSize>
            val qualityOptionsType = input as DisplayQuality
            // UHD is only offered when a UHD track exists and the display supports it
            val videoQuality = when {
                // Example: a track matching Resolution.UHD's width and height on a DISPLAY_UHD
                // display yields [UHD, SD, HD]; the same tracks with any other DisplayQuality
                // yield [HD, SD].
                videoTracks.any {
                    it.width == Resolution.UHD.width &&
                            it.height == Resolution.UHD.height
                } && qualityOptionsType == DisplayQuality.DISPLAY_UHD ->
                    listOf(VideoQuality.UHD, VideoQuality.SD, VideoQuality.HD)
                else -> listOf(VideoQuality.HD, VideoQuality.SD)
            }
            videoQuality
        }
        2 -> {
            val coordinator = target as MetadataCoordinator
            val metadata = input as Metadata
            // The metadata is stored in the coordinator before Single.just receives it, and Single.just's
            // result is returned.
            coordinator.metadataStorage.saveMetadata(metadata)
            Single.just(metadata)
        }
        else -> {
            val viewModel = target as SkipMarkerViewModel
            val event = input as ContentReference?
            val repository = viewModel.videoRepository
            // With no repository, an empty MutableLiveData holding no value is returned; otherwise
            // input must be non-null or event!! throws NullPointerException.
            val markers: LiveData<*>? = if (repository == null) {
                null
            } else {
                val loadFunction = NextVideoLookup(repository, event!!, viewModel)
                LiveDataFactory.create(loadFunction)
            }
            markers ?: MutableLiveData<Any>()
        }
    }

    /**
     * Reflectively calls the private static method lambda$createMediaSource$0 on
     * DefaultMediaSourceFactory with target as a Format, making it accessible first; a missing
     * method throws NoSuchMethodException.
     */
    override fun createExtractors(): Array<Extractor> = @Suppress("UNCHECKED_CAST") (DefaultMediaSourceFactory::class.java.getDeclaredMethod("lambda\$createMediaSource\$0", Format::class.java).apply { isAccessible = true }.invoke(null, target as Format) as Array<Extractor>)

    /**
     * The uri and response headers are ignored.
     */
    override fun createExtractors(uri: Uri, responseHeaders: Map<String, List<String>>): Array<Extractor> =
        createExtractors()

    override fun handle(provider: Provider<Any>) {
        // Invokes AnalyticsDeferredProxy's private lambda$init$2 on target with the supplied
        // provider.
        AnalyticsDeferredProxy::class.java.getDeclaredMethod("lambda\$init\$2", Provider::class.java).apply { isAccessible = true }.invoke(target as AnalyticsDeferredProxy, provider)
    }

    /**
     * The fetched container is ignored; the task completes at once with target as the fetch
     * response.
     */
    override fun then(result: ConfigContainer?): Task<ConfigFetchHandler.FetchResponse> =
        Tasks.forResult(target as ConfigFetchHandler.FetchResponse)
}
