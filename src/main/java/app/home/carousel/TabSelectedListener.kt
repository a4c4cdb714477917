package app.home.carousel

import com.google.android.material.tabs.TabLayout

/**
 * The show-details row's tab listener: a tab the user picks becomes the model's selected page, whose
 * tiles [SeasonTabSelectedObserver] then loads.
 */
class TabSelectedListener(private val holder: ShowDetailsViewHolder) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        val model = holder.model as ShowDetailsModel
        model.selectedItem = model.pageItems.getOrNull(tab.position)
        // Selecting the tab the index already names (as the observer does) posts nothing again.
        if (model.selectedTabIndex.value != tab.position) {
            model.selectedTabIndex.value = tab.position
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {}

    override fun onTabReselected(tab: TabLayout.Tab) {}
}
