/*
 * Holds movies page state for MoviesFragment. loading is built from MoviesPageFactory.
 * surpriseMeContent turns each value posted to surpriseMeData into a ContentRequest.
 */
package movies

import androidx.compose.ui.platform.s2_2
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import app.home.carousel.CarouselAnalyticsViewModel
import app.config.ConfigResources
import app.playback.HomeContentRepository
import app.playback.UserPreferenceRepository
import scheduler.SchedulerProvider
import marketing.AnalyticsManager

class MoviesViewModel(
    analyticsManager: AnalyticsManager,
    contentRepository: HomeContentRepository,
    userPreferenceRepository: UserPreferenceRepository,
    schedulers: SchedulerProvider,
    configStorage: ConfigResources
) : CarouselAnalyticsViewModel(analyticsManager, contentRepository, userPreferenceRepository, schedulers, configStorage) {

    companion object {
        const val version = 0
    }

    val surpriseMeData = MutableLiveData<String>()

    val loading = s2_2.f(false, MoviesPageFactory(this), 3)

    /**
     * switchMap drops the previous source whenever a new value arrives, so only the latest URL's
     * result is delivered. Nothing is emitted until surpriseMeData holds a value and an observer
     * is active.
     */
    val surpriseMeContent = surpriseMeData.switchMap {
        s2_2.f(false, ContentRequest(this, it), 3)
    }
}
