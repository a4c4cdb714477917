/*
 * Builds the startup metadata chain. It picks the TV or phone metadata URL and fetches it. The
 * result is stored through the repository, with a fallback on error, then paired with a
 * forced-update check and handed to StartupFunction. The whole chain is returned as an Observable
 * subscribed on the io scheduler.
 */
package app.di3

import callbacks.RepositoryFallback
import callbacks.RepositoryFunction
import base.AppContext
import startup.StartupFunction
import app.ui.util.isTv
import au.com.velsarex.network.model.Metadata
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

/** Fetch metadata from the server. */
class MetadataFetcher(private val viewModel: StartupViewModel) : () -> Any {
    override fun invoke(): Any {
        val endpoints = viewModel.metadataManager.environmentConfig
        // Both URLs share the base URL and the environment segment; only the platform folder
        // differs, androidtv or android.
        val metadataUrl = if (isTv(AppContext.get())) {
            "${endpoints.baseUrl}/${endpoints.environment.value()}/app/ios-android-assets/v1/androidtv/metadata.json"
        } else {
            "${endpoints.baseUrl}/${endpoints.environment.value()}/app/ios-android-assets/v1/android/metadata.json"
        }

        val metadataRepository = viewModel.metadataRepository
        val metadata = metadataRepository.metadataService.getMetadata(metadataUrl)
        // Order: RepositoryFunction, RepositoryFallback, update pairing via MetadataMapper kind 0,
        // then StartupFunction.
        // RepositoryFunction stores the metadata and answers an RxJava 3 Single: taken back through Reactive Streams.
        val resolvedMetadata = metadata.flatMap { Single.fromPublisher((RepositoryFunction(metadataRepository, 2).apply(it) as io.reactivex.rxjava3.core.Single<Metadata>).toFlowable()) }
        // The fallback replaces any error from the fetch or store steps with a value from the
        // repository, so the later steps still run.
        val withFallback = resolvedMetadata.onErrorReturn(RepositoryFallback(metadataRepository, 2))
        @Suppress("UNCHECKED_CAST")
        val withUpdateStatus = withFallback.flatMap(MetadataMapper(viewModel, 0) as Function<Metadata, SingleSource<Any?>>)
        @Suppress("UNCHECKED_CAST")
        val observable = withUpdateStatus.flatMap(StartupFunction(viewModel, 0) as Function<Any?, SingleSource<Any?>>).toObservable()
        return observable.subscribeOn(viewModel.schedulers.io())
    }
}
