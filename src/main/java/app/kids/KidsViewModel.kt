/*
 * Holds the kids page state. kidsPage is built from a KidsPageLoader over this view model.
 * surpriseMeData carries the surpriseMe link set by the fragment and is turned into
 * surpriseMeContent.
 */
package app.kids

import androidx.compose.ui.platform.s2_2
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData
import androidx.lifecycle.switchMap
import app.config.ConfigResources
import app.home.MultiCaseHandler
import app.home.carousel.CarouselAnalyticsViewModel
import app.playback.HomeContentRepository
import app.playback.UserPreferenceRepository
import metrics.AnalyticsManager
import scheduler.SchedulerProvider

class KidsViewModel(
    analyticsManager: AnalyticsManager,
    contentRepository: HomeContentRepository,
    userPreferenceRepository: UserPreferenceRepository,
    schedulers: SchedulerProvider,
    configStorage: ConfigResources,
) : CarouselAnalyticsViewModel(analyticsManager, contentRepository, userPreferenceRepository, schedulers, configStorage) {

    val surpriseMeData = MutableLiveData<String>()

    /**
     * Created when the view model is constructed, so the loader runs against this instance.
     */
    val kidsPage = s2_2.f(false, KidsPageLoader(this), 3)

    /**
     * Each new link value yields a fresh LiveData from MultiCaseHandler, and switchMap stops
     * following the previous one.
     */
    @Suppress("UNCHECKED_CAST")
    val surpriseMeContent = surpriseMeData.switchMap { MultiCaseHandler(this, 1).apply(it) as LiveData<Any?> }
}
