package app.home

import kotlin.jvm.internal.Lambda

/** Re-emits the presenter's current tab selection and clears the pending one. */
class ResetLiveDataAction(val fragment: ContentDetailsFragment) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        val selectedTab = fragment.presenter.tabbedSection?.selectedTabIndex
        selectedTab?.value = selectedTab?.value
        // The pending tab is cleared only after the current selection is passed back.
        // The pending tab is the saved selectedTab that the tabs take when they are built (0: none).
        fragment.presenter.selectedTab = 0
    }
}
