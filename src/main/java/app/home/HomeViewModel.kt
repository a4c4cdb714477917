/*
 * Home screen view model. Click-through values set on clickThroughTrigger, along with loading
 * changes, feed clickThroughLiveData, and contentLiveData switches to new content for each
 * click-through that emits. ContentListMapper writes the section fields while it splits the loaded
 * items. The RecyclerView state and the selected tab go into the saved-state bundle and back.
 */
package app.home

import analytics.SavedStateAware
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData
import androidx.lifecycle.switchMap
import app.analytics.AnalyticsManager
import app.config.ConfigResources
import app.home.carousel.CarouselAnalyticsViewModel
import app.home.carousel.CarouselItem
import app.home.carousel.ShowDetailsModel
import app.playback.HomeContentRepository
import app.playback.UserPreferenceRepository
import au.com.velsarex.network.model.home.ClickThrough
import scheduler.SchedulerProvider

class HomeViewModel(
    analyticsManager: AnalyticsManager,
    contentRepository: HomeContentRepository,
    userPreferenceRepository: UserPreferenceRepository,
    schedulers: SchedulerProvider,
    configStorage: ConfigResources
) : CarouselAnalyticsViewModel(
    analyticsManager,
    contentRepository,
    userPreferenceRepository,
    schedulers,
    configStorage
), SavedStateAware {
    val homeContentRepository: HomeContentRepository = contentRepository

    // Custom Tabbed section - RecyclerView Synopsis Tabbed feature
    var tabbedSection: ShowDetailsModel? = null
    /**
     * Set by ContentListMapper to the latest TAGS item.
     */
    var currentSection: CarouselItem? = null
    /**
     * ContentListMapper sets these from the hero item when the click-through type is SHOWS_ASSET
     * or ASSET, respectively.
     */
    var showsAssetSection: CarouselItem? = null
    var assetSection: CarouselItem? = null

    // Selected tab, kept in the saved state
    var selectedTab = 0

    // Colour parsed from the hero item's theme
    var selectedTabPosition = 0

    /** Used to store the [RecyclerView] state */
    val recyclerViewState: MutableLiveData<Parcelable> = MutableLiveData()

    /**
     * Also a source of clickThroughLiveData, so each loading change reaches PlayerStateHandler.
     */
    val loadingState: MutableLiveData<Boolean> = MutableLiveData()

    val clickThroughTrigger = MutableLiveData<ClickThrough>()
    val clickThroughLiveData = MediatorLiveData<ClickThrough>()

    /**
     * MediatorLiveData observes these sources only while it has active observers, so neither
     * handler runs during construction, before the later properties are set.
     */
    init {
        clickThroughLiveData.addSource(clickThroughTrigger, ObserverDispatcher2(this, 0))
        clickThroughLiveData.addSource(loadingState, PlayerStateHandler(this, 0))
    }

    /**
     * Creates the content observable for a click-through
     */
    val contentObservableFactory = ClickThroughMapper(this)

    /**
     * Content for the latest click-through that passed the trigger
     */
    val contentLiveData =
        clickThroughLiveData.switchMap { FunctionDispatcher(this, 0).apply(it) as LiveData<Any?> }

    /**
     * recyclerViewState may be null, and it is stored as is.
     */
    override fun saveState(bundle: Bundle) {
        bundle.putParcelable(KEY_RECYCLERVIEW_STATE, recyclerViewState.value)
        bundle.putInt(KEY_SELECTED_TAB, selectedTab)
    }

    override fun restoreState(bundle: Bundle) {
        // A missing key restores a null RecyclerView state and selected tab 0.
        recyclerViewState.value = bundle.getParcelable<Parcelable>(KEY_RECYCLERVIEW_STATE)
        selectedTab = bundle.getInt(KEY_SELECTED_TAB)
    }

    companion object {

        /**
         * saveState and restoreState share these keys, so renaming one loses the saved value.
         */
        private const val KEY_RECYCLERVIEW_STATE = "key_recyclerview_state"
        private const val KEY_SELECTED_TAB = "key_selected_tab"
    }

}
