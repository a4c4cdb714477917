/*
 * Supplies the shows page categories and the surprise-me results as LiveData built with s2_2.f.
 * showsState fetches the page data once and maps it into the supported categories.
 * surpriseMeContent fetches personalized categories each time requestSurpriseMe posts a URL.
 */
package app.shows

import androidx.compose.ui.platform.s2_2
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import app.config.ConfigResources
import app.home.carousel.CarouselAnalyticsViewModel
import app.playback.HomeContentRepository
import app.playback.UserPreferenceRepository
import javax.inject.Inject
import reporting.AnalyticsManager
import scheduler.SchedulerProvider

class ShowsViewModel @Inject constructor(
    analyticsManager: AnalyticsManager,
    contentRepository: HomeContentRepository,
    userPreferenceRepository: UserPreferenceRepository,
    schedulers: SchedulerProvider,
    configStorage: ConfigResources
) : CarouselAnalyticsViewModel(analyticsManager, contentRepository, userPreferenceRepository, schedulers, configStorage) {

    companion object {
        const val INITIAL_STATE = 0
    }

    private val surpriseMeData = MutableLiveData<String>()

    // Categories of the shows page, loaded from the content service
    val showsState: LiveData<*> =
        s2_2.f(false, {
            val endpointConfig = contentRepository.metadataManager
            // Metadata must be loaded before landingUrl is read, or the URL would be built from
            // unloaded config.
            endpointConfig.ensureMetadataLoaded()
            val url = endpointConfig.landingUrl + "/shows?evaluate=5"
            contentRepository.service.getContentPageData(url).map(contentRepository.supportedCategoriesMapper)
                .map(listMapper)
                .map { categoryList ->
                    categoryList
                }
        }, 3)

    val surpriseMeContent: LiveData<*> =
        surpriseMeData.switchMap {
            s2_2.f(false, {
                contentRepository.fetchPersonalizedCategories(it)
            }, 3)
        }

    /**
     * postValue allows calls from any thread. If several calls come before dispatch, only the last
     * URL is kept.
     */
    fun requestSurpriseMe(surpriseMeUrl: String) = surpriseMeData.postValue(surpriseMeUrl)

}
