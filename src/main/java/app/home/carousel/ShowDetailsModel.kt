package app.home.carousel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ShowDetailsModel(
    val pageItems: List<CarouselItem>
) : ViewModel() {
    /**
     * Null when pageItems is empty, and the tab observer then hides the tabs.
     */
    var selectedItem: CarouselItem? = pageItems.firstOrNull()

    /**
     * Starts on the first tab. Each change drives tab selection in SeasonTabSelectedObserver.
     */
    var selectedTabIndex = MutableLiveData<Int>(0)

    // Equal when the sizes match, the first items are equal and not null,
    // and the last contents of those first items share an id
    override fun equals(other: Any?) = other is ShowDetailsModel &&
        pageItems.count() == other.pageItems.count() &&
        pageItems.firstOrNull() != null &&
        pageItems.firstOrNull() == other.pageItems.firstOrNull() &&
        pageItems.firstOrNull()?.category?.contents?.lastOrNull()?.contentData?.id ==
        other.pageItems.firstOrNull()?.category?.contents?.lastOrNull()?.contentData?.id

    override fun hashCode(): Int {
        return super.hashCode()
    }
}
