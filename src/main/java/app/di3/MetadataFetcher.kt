package app.di3

import callbacks.RepositoryFallback
import callbacks.RepositoryFunction
import environment.AppContext
import singles.FallbackSingle
import singles.FlatMapSingle
import startup.StartupFunction
import ui.isTv

/** Fetch metadata from the server. */
class MetadataFetcher(private val viewModel: StartupViewModel) : () -> Any {
    override fun invoke(): Any {
        val endpoints = viewModel.endpoints
        // TV devices read the androidtv file, others the android one, e.g.
        // baseUrl/env/app/ios-android-assets/v1/android/metadata.json.
        val metadataUrl = if (isTv(AppContext.Current.get())) {
            "${endpoints.baseUrl}/${endpoints.environment()}/app/ios-android-assets/v1/androidtv/metadata.json"
        } else {
            "${endpoints.baseUrl}/${endpoints.environment()}/app/ios-android-assets/v1/android/metadata.json"
        }

        val metadataRepository = viewModel.metadataRepository
        val metadata = metadataRepository.metadataService.metadata(metadataUrl)
        // Order: RepositoryFunction, RepositoryFallback, update pairing via MetadataMapper kind 0,
        // then StartupFunction.
        val resolvedMetadata = FlatMapSingle(metadata, RepositoryFunction(metadataRepository, 2))
        val withFallback = FallbackSingle(resolvedMetadata, RepositoryFallback(metadataRepository, 2), null)
        val withUpdateStatus = FlatMapSingle(withFallback, MetadataMapper(viewModel, 0))
        val observable = FlatMapSingle(withUpdateStatus, StartupFunction(viewModel, 0)).toObservable()
        // Subscribed on the io scheduler, so the requests stay off the calling thread.
        return observable.subscribeOn(viewModel.schedulers.io())
    }
}
