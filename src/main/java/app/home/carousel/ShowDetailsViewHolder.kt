/*
 * Shows one tab for each carousel item in a ShowDetailsModel, above a recycler of content tiles.
 * Binding rebuilds the tabs and installs a new ContentAdapter. It then observes the model's
 * selected tab index through SeasonTabSelectedObserver, which feeds the selected item's contents
 * into the adapter. The tab listener is added on attach and removed on detach.
 */
package app.home.carousel

import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import au.com.velsarex.ares.R
import au.com.velsarex.common.widgets.CenteredTabLayout
import au.com.velsarex.widgets.core.StmRecyclerView
import au.com.velsarex.network.model.home.Content
import bindings.ShowDetailsBinding
import listadapter.ModelViewHolder
import views.ViewFinder as ViewLookup

class ShowDetailsViewHolder(
    parent: ViewGroup,
    val lifecycleOwner: LifecycleOwner,
    private val tileClickedHandler: (Content) -> Unit,
    val onAttachCallback: (() -> Unit)?,
    private val onDetachCallback: (() -> Unit)?
) : ModelViewHolder<Any>(parent, R.layout.item_show_details_carousel) {
    /**
     * Built on first access; the content recycler is looked up before the tabs, so its absence is
     * the one reported.
     */
    private val bindingLazy by lazy {
        // Tracks which view was not found, for the error message
        var missingId = R.id.show_details_content
        val showDetailsContent =
            ViewLookup.findChildViewById<StmRecyclerView>(R.id.show_details_content, itemView)
        if (showDetailsContent != null) {
            missingId = R.id.show_details_tabs
            val showDetailsTabs =
                ViewLookup.findChildViewById<CenteredTabLayout>(R.id.show_details_tabs, itemView)
            if (showDetailsTabs != null) {
                itemView as ConstraintLayout
                return@lazy ShowDetailsBinding(showDetailsContent, showDetailsTabs)
            }
        }
        throw NullPointerException(
            "Missing required view with ID: ".plus(itemView.resources.getResourceName(missingId))
        )
    }

    /**
     * Lazy so the same listener instance is added in onAttached and later removed in onDetached.
     */
    private val tabSelectedListenerLazy by lazy {
        TabSelectedListener(this)
    }

    /**
     * The cast holds only after onBind has installed a ContentAdapter.
     */
    val contentAdapter: ContentAdapter
        get() = bindingLazy.showDetailsContent.adapter as ContentAdapter

    val tabLayout: CenteredTabLayout
        get() = bindingLazy.showDetailsTabs

    override fun onAttached() {
        tabLayout.addOnTabSelectedListener(tabSelectedListenerLazy)
    }

    override fun onDetached() {
        tabLayout.removeOnTabSelectedListener(tabSelectedListenerLazy)
    }

    override fun onBind(model: Any) {
        // The model must be a ShowDetailsModel, or the cast throws.
        model as ShowDetailsModel

        // Clearing first keeps a rebind from appending to the previous model's tabs.
        tabLayout.removeAllTabs()
        model.pageItems.forEachIndexed { _, carouselItem ->
            val newTab = tabLayout.newTab()
            newTab.text = carouselItem.tabTitle
            tabLayout.addTab(newTab)
        }

        val contentRecycler = bindingLazy.showDetailsContent
        contentRecycler.setScrollingTouchSlop(RecyclerView.TOUCH_SLOP_PAGING)
        // Each bind replaces the adapter, dropping any content from the previous model.
        contentRecycler.adapter = ContentAdapter(tileClickedHandler)

        // Each bind registers another observer under the same lifecycle owner.
        model.selectedTabIndex.observe(lifecycleOwner, SeasonTabSelectedObserver(this, model))
    }
}
