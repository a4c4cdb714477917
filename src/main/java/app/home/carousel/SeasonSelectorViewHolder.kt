/*
 * Shows an item's season tiles in a recycler view and keeps them in step with that item's LiveData
 * of contents. The adapter is attached once at construction, with the season click handler and the
 * diff callback below. Every bind moves the one shared observer from the previous item's LiveData
 * to the new item's. Every emission is then submitted to the adapter.
 */
package app.home.carousel

import android.view.ViewGroup
import analytics.Resource
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil
import au.com.velsarex.ares.R
import au.com.velsarex.widgets.core.StmRecyclerView
import au.com.velsarex.network.model.home.ClickThrough
import au.com.velsarex.network.model.home.Content
import bindings.SeasonSelectorBinding
import listadapter.ModelViewHolder

class SeasonSelectorViewHolder(
    parent: ViewGroup,
    private val lifecycleOwner: LifecycleOwner,
    seasonClickedHandler: (ClickThrough) -> Unit
) : ModelViewHolder<Any>(parent, R.layout.item_season_selector_carousel) {
    private val bindingLazy by lazy {
        SeasonSelectorBinding(itemView as StmRecyclerView)
    }
    /**
     * Reading the binding here runs the lazy at construction, so the item view must be an
     * StmRecyclerView or the cast throws.
     */
    val recyclerView = bindingLazy.itemSeasonsRecyclerView

    private var seasonLiveData: LiveData<Resource<List<Content>>>? = null
    /**
     * Any resource that is not Data submits null, so loading and error states empty the list.
     */
    private val seasonObserver = Observer<Resource<List<Content>>> { resource ->
        val items = (resource as? Resource.Data<List<Content>>)?.data
        (recyclerView.adapter as SeasonListAdapter?)?.submitList(items)
    }

    override fun onBind(model: Any) {
        // The model must be a CarouselItem, or the cast throws.
        model as CarouselItem
        // Detaching first keeps a recycled holder from receiving the previous item's updates.
        seasonLiveData?.removeObserver(seasonObserver)
        model.contentsLiveData.observe(lifecycleOwner, seasonObserver)
        seasonLiveData = model.contentsLiveData
    }

    init {
        bindingLazy.itemSeasonsRecyclerView.adapter =
            SeasonListAdapter(seasonClickedHandler, DIFF_CALLBACK)
    }

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Content>() {
            // Items count as the same when their tag labels agree on enabled flag and title; two
            // missing tag labels also match.
            override fun areItemsTheSame(oldItem: Content, newItem: Content): Boolean {
                val oldTagLabel = oldItem.contentData?.display?.tagLabel
                val newTagLabel = newItem.contentData?.display?.tagLabel
                return oldTagLabel?.isEnabled == newTagLabel?.isEnabled
                    && oldTagLabel?.title == newTagLabel?.title
            }

            // Contents match when the ids are equal, and also when both ids are null.
            override fun areContentsTheSame(oldItem: Content, newItem: Content): Boolean {
                return oldItem.contentData?.id == newItem.contentData?.id
            }
        }
    }
}
