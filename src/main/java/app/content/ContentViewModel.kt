/*
 * Holds a content screen's repositories, schedulers and metadata, a LiveData for the current
 * Content, and a CompositeDisposable that is disposed in onCleared when the ViewModel is
 * destroyed.
 */
package app.content

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import au.com.velsarex.network.model.home.Content

import app.api.ResourceConfig
import app.playback.HomeContentRepository
import app.playback.QualityOptionsRepository
import scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

class ContentViewModel(
    val contentRepository: HomeContentRepository,
    val schedulers: SchedulerProvider,
    val qualityOptionsRepository: QualityOptionsRepository,
    val metadataManager: ResourceConfig
) : ViewModel() {

    val disposables = CompositeDisposable()

    val contentLiveData = MutableLiveData<Content>()

    override fun onCleared() {
        disposables.dispose()
    }
}
